/*
 * Static helpers that each write one dependency straight into a field of an AuthOmegaTvActivity,
 * so those fields must be reachable from this package. Nothing is checked, so a null argument is
 * stored as null, and a later call replaces the earlier value.
 */
package com.lorranix.omegatv.auth.ui;

import com.lorranix.common.ui.AppStorage;
import com.lorranix.core.AuthConfig;
import com.lorranix.omegatv.auth.domain.stb.STBUniqProvider;
import com.lorranix.omegatv.auth.ui.utils.GsonUtils;

public final class AuthOmegaTvActivityInjector {
  public static void injectViewModel(AuthOmegaTvActivity instance, StbViewModel viewModel) {
    instance.viewModel = viewModel;
  }

  public static void injectNavigator(AuthOmegaTvActivity instance, STBUniqProvider stbUniqProvider) {
    instance.stbUniqProvider = stbUniqProvider;
  }

  public static void injectAuthConfig(AuthOmegaTvActivity instance, AuthConfig authConfig) {
    instance.authConfig = authConfig;
  }

  public static void injectBinder(AuthOmegaTvActivity instance, AppStorage binder) {
    instance.appStorage = binder;
  }

  public static void injectGsonStorage(AuthOmegaTvActivity instance, GsonUtils gsonStorage) {
    instance.gsonStorage = gsonStorage;
  }
}
