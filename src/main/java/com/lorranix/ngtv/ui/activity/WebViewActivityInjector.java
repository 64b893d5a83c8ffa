/*
 * Static setters that place the app storage and auth config into WebViewActivity fields, through
 * injectDialogs and injectNavigator respectively.
 */
package com.lorranix.ngtv.ui.activity;

import com.lorranix.common.ui.AppStorage;
import com.lorranix.core.AuthConfig;

public final class WebViewActivityInjector {
  public static void injectDialogs(WebViewActivity instance, AppStorage appStorage) {
    instance.appStorage = appStorage;
  }

  public static void injectNavigator(WebViewActivity instance, AuthConfig authConfig) {
    instance.authConfig = authConfig;
  }
}
