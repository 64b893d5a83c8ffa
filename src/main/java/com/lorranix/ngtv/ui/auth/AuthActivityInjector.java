package com.lorranix.ngtv.ui.auth;

import com.lorranix.common.SchedulerProvider;
import com.lorranix.common.ui.AppStorage;
import com.lorranix.core.AuthConfig;
import com.lorranix.ngtv.contracts.ActivityFlow;
import com.lorranix.ngtv.contracts.Fullscreen;
import com.lorranix.ngtv.contracts.PlayerPreferences;
import com.lorranix.ngtv.misc.internalupdate.MainApkUpdater;
import com.lorranix.omegatv.auth.ui.device;

/**
 * Static setters that each assign one AuthActivity field with no null check, so a null argument is
 * stored as it is.
 */
public final class AuthActivityInjector {
  /**
   * Writes the authenticator field, not a field called navigator.
   */
  public static void setNavigator(AuthActivity instance, ActivityFlow.Presenter navigator) {
    instance.authenticator = navigator;
  }

  public static void setConfig(AuthActivity instance, AuthConfig config) {
    instance.authConfig = config;
  }

  /**
   * Writes the migrationManager field.
   */
  public static void setCallback(AuthActivity instance, Fullscreen.FullscreenView callback) {
    instance.migrationManager = callback;
  }

  /**
   * Writes the sharedPrefManager field.
   */
  public static void setTracker(AuthActivity instance, PlayerPreferences.ChannelPreferences tracker) {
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

  public static void setGsonUtils(AuthActivity instance, com.lorranix.omegatv.auth.ui.e.GsonStorage gsonUtils) {
    instance.gsonUtils = gsonUtils;
  }

  public static void setGuidePreferences(AuthActivity instance,
      PlayerPreferences.GuidePreferences guidePreferences) {
    instance.guidePreferences = guidePreferences;
  }

  public static void setSharedPrefManagerHomescreen(AuthActivity instance,
      PlayerPreferences.HomescreenPreferences sharedPrefManagerHomescreen) {
    instance.sharedPrefManagerHomescreen = sharedPrefManagerHomescreen;
  }
}
