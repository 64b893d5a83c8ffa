/*
 * Static setters that give PaymentFragment its view-model factory, B2C session manager and auth
 * config by direct assignment. injectAnalytics sets the session manager and injectRouter sets the
 * auth config, so the assigned field, not the method name, shows what each fills.
 */
package com.lorranix.ngtv.ui.homemenu.payment;

import com.lorranix.core.AuthConfig;
import com.lorranix.omegatvb2c.domain.session.B2CSessionManager;

import androidx.lifecycle.ViewModelProvider;

public final class PaymentFragmentMembersInjector {
  public static void injectViewModelFactory(PaymentFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectAnalytics(PaymentFragment instance, B2CSessionManager b2cSessionManager) {
    instance.b2cSessionManager = b2cSessionManager;
  }

  public static void injectRouter(PaymentFragment instance, AuthConfig authConfig) {
    instance.authConfig = authConfig;
  }

}
