/*
 * Static setters that fill SelectAuthFragment's injected fields; each assigns its argument
 * directly to the given instance. injectGsonStorage writes a field named gsonStorage here, where
 * the phone input injector writes gsonUtils.
 */
package com.lorranix.omegatv.auth.ui.b2c.selectauth;

import androidx.lifecycle.ViewModelProvider;

import com.lorranix.common.ui.AppStorage;
import com.lorranix.core.AuthConfig;
import com.lorranix.omegatv.auth.ui.utils.GsonUtils;

public final class SelectAuthFragment_MembersInjector {
  public static void injectAuthUi(SelectAuthFragment instance,
      ViewModelProvider.Factory authUi) {
    instance.viewModelFactory = authUi;
  }

  public static void injectCore(SelectAuthFragment instance, AuthConfig AuthConfig) {
    instance.authConfig = AuthConfig;
  }

  public static void injectAppStorage(SelectAuthFragment instance, AppStorage appStorage) {
    instance.appStorage = appStorage;
  }

  public static void injectGsonStorage(SelectAuthFragment instance,
      GsonUtils gsonStorage) {
    instance.gsonStorage = gsonStorage;
  }
}
