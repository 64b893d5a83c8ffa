/*
 * Static helpers that fill a DeviceManagerFragment's dependency fields; each method assigns its
 * argument to one field of the given instance.
 */
package com.lorranix.omegatv.auth.ui.b2c.devicemanager;

import androidx.lifecycle.ViewModelProvider;

import com.lorranix.common.ui.AppStorage;
import com.lorranix.core.AuthConfig;
import com.lorranix.omegatv.auth.ui.utils.GsonUtils;

public final class DeviceManagerFragmentInjector {
  public static void injectViewModelFactory(DeviceManagerFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * Despite the method and parameter names, the AuthConfig is stored in the fragment's authConfig
   * field.
   */
  public static void injectRouter(DeviceManagerFragment instance, AuthConfig router) {
    instance.authConfig = router;
  }

  public static void injectAppStorage(DeviceManagerFragment instance, AppStorage appStorage) {
    instance.appStorage = appStorage;
  }

  public static void injectGsonStorage(DeviceManagerFragment instance, GsonUtils gsonStorage) {
    instance.gsonStorage = gsonStorage;
  }
}
