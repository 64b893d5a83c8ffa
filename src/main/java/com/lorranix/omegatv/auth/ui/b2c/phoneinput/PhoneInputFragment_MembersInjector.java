/*
 * Static setters that fill PhoneInputFragment's injected fields; each assigns its argument
 * straight to the matching field of an already created instance, with no null check and no order
 * required between the calls.
 */
package com.lorranix.omegatv.auth.ui.b2c.phoneinput;

import androidx.lifecycle.ViewModelProvider;

import com.lorranix.common.ui.AppStorage;
import com.lorranix.core.AuthConfig;
import com.lorranix.omegatv.auth.ui.utils.GsonUtils;

public final class PhoneInputFragment_MembersInjector {
  public static void injectAuthUi(PhoneInputFragment instance, ViewModelProvider.Factory authUi) {
    instance.viewModelFactory = authUi;
  }

  public static void injectCore(PhoneInputFragment instance,
      AuthConfig AuthConfig) {
    instance.authConfig = AuthConfig;
  }

  public static void injectAppStorage(PhoneInputFragment instance, AppStorage appStorage) {
    instance.appStorage = appStorage;
  }

  public static void injectGsonStorage(PhoneInputFragment instance,
      GsonUtils gsonStorage) {
    instance.gsonUtils = gsonStorage;
  }
}
