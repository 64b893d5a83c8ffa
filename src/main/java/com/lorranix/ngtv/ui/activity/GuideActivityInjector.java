/*
 * Static setters that place the app config, guide preferences, auth config and app storage
 * directly into GuideActivity fields.
 */
package com.lorranix.ngtv.ui.activity;

import com.lorranix.common.ui.AppStorage;
import com.lorranix.core.AuthConfig;
import com.lorranix.ngtv.AppConfig;
import com.lorranix.ngtv.contracts.PreferencesContract;

public final class GuideActivityInjector {
  /**
   * injectAnalytics stores the AppConfig in appConfig, and injectNavigator stores the guide
   * preferences in guidePreferences.
   */
  public static void injectAnalytics(GuideActivity instance, AppConfig appConfig) {
    instance.appConfig = appConfig;
  }

  public static void injectNavigator(GuideActivity instance,
      PreferencesContract.GuidePreferences guidePreferences) {
    instance.guidePreferences = guidePreferences;
  }

  public static void injectAuthConfig(GuideActivity instance, AuthConfig authConfig) {
    instance.authConfig = authConfig;
  }

  public static void injectAppStorage(GuideActivity instance, AppStorage appStorage) {
    instance.appStorage = appStorage;
  }
}
