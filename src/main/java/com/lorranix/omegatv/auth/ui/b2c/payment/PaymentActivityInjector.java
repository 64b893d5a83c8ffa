/*
 * Static helpers that set PaymentActivity's injected fields, each assigning its argument to one
 * field of the given activity. The calls are independent of one another and can run in any order.
 */
package com.lorranix.omegatv.auth.ui.b2c.payment;

import androidx.lifecycle.ViewModelProvider;

import com.lorranix.common.ui.AppStorage;
import com.lorranix.core.AuthConfig;
import com.lorranix.omegatv.auth.ui.viewmodels.EventTracker;

public final class PaymentActivityInjector {
  public static void injectViewModelFactory(PaymentActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectEventTracker(PaymentActivity instance, EventTracker eventTracker) {
    instance.eventTracker = eventTracker;
  }

  /**
   * Plain assignment with no null check; the activity's authConfig field simply takes whatever is
   * passed.
   */
  public static void injectAuthConfig(PaymentActivity instance, AuthConfig authConfig) {
    instance.authConfig = authConfig;
  }

  public static void injectAppStorage(PaymentActivity instance, AppStorage appStorage) {
    instance.appStorage = appStorage;
  }
}
