/*
 * Static setters that write one dependency each into a field of an AuthActivity, with no checks
 * and no other work. The caller must run them on the instance before the activity reads those
 * fields. Several setter names differ from the field they fill, so match each setter by its
 * parameter type and target field, not by its name.
 */
package com.lorranix.ngtv.ui.auth;

import com.lorranix.common.SchedulerProvider;
import com.lorranix.common.ui.AppStorage;
import com.lorranix.core.AuthConfig;
import com.lorranix.ngtv.contracts.AuthContract;
import com.lorranix.ngtv.contracts.MigrationContract;
import com.lorranix.ngtv.contracts.PreferencesContract;
import com.lorranix.ngtv.misc.internalupdate.MainApkUpdater;

public final class AuthActivityInjector {
  /**
   * Fills the activity's authenticator field; no field named navigator is involved.
   */
  public static void setNavigator(AuthActivity instance, AuthContract.Authenticator navigator) {
    instance.authenticator = navigator;
  }

  public static void setConfig(AuthActivity instance, AuthConfig config) {
    instance.authConfig = config;
  }

  /**
   * Fills migrationManager with the given MigrationManager.
   */
  public static void setCallback(AuthActivity instance, MigrationContract.MigrationManager callback) {
    instance.migrationManager = callback;
  }

  /**
   * Fills sharedPrefManager with a PlaybackPreferences value.
   */
  public static void setTracker(AuthActivity instance, PreferencesContract.PlaybackPreferences tracker) {
    instance.sharedPrefManager = tracker;
  }

  public static void setSchedulerProvider(AuthActivity instance, SchedulerProvider schedulerProvider) {
    instance.schedulerProvider = schedulerProvider;
  }

  public static void setMainApkUpdater(AuthActivity instance, MainApkUpdater mainApkUpdater) {
    instance.mainApkUpdater = mainApkUpdater;
  }

  public static void setAppStorage(AuthActivity instance, AppStorage appStorage) {
    instance.appStorage = appStorage;
  }

  /**
   * GsonUtils is named in full because it lives in a different package tree from this activity.
   */
  public static void setGsonUtils(AuthActivity instance, com.lorranix.omegatv.auth.ui.utils.GsonUtils gsonUtils) {
    instance.gsonUtils = gsonUtils;
  }

  public static void setGuidePreferences(AuthActivity instance,
      PreferencesContract.GuidePreferences guidePreferences) {
    instance.guidePreferences = guidePreferences;
  }

  public static void setSharedPrefManagerHomescreen(AuthActivity instance,
      PreferencesContract.HomescreenChannelPreference sharedPrefManagerHomescreen) {
    instance.sharedPrefManagerHomescreen = sharedPrefManagerHomescreen;
  }
}
