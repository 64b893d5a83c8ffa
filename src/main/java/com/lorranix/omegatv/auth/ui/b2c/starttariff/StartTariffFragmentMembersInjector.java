/*
 * Static setters that assign injected dependencies directly to package-visible fields of a
 * StartTariffFragment. Each setter stores whatever it is passed, null included, and does no
 * checking.
 */
package com.lorranix.omegatv.auth.ui.b2c.starttariff;

import androidx.lifecycle.ViewModelProvider;

import com.lorranix.common.ui.AppStorage;
import com.lorranix.core.AuthConfig;
import com.lorranix.omegatv.auth.ui.utils.GsonUtils;

@SuppressWarnings({
    "cast",
    "deprecation",
    "unchecked"
})
public final class StartTariffFragmentMembersInjector {
  public static void injectViewModelFactory(StartTariffFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectAppStorage(StartTariffFragment instance, AppStorage appStorage) {
    instance.appStorage = appStorage;
  }

  // Despite the method name, this stores the AuthConfig argument in the fragment's authConfig
  // field.
  public static void injectCoreService(StartTariffFragment instance, AuthConfig core) {
    instance.authConfig = core;
  }

  public static void injectGsonUtils(StartTariffFragment instance, GsonUtils gsonUtils) {
    instance.gsonUtils = gsonUtils;
  }
}
