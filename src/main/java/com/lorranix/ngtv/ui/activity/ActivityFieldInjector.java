package com.lorranix.ngtv.ui.activity;

import com.lorranix.common.device.DeviceConfigHolder;
import com.lorranix.ngtv.contracts.Drawer;
import com.lorranix.ngtv.contracts.PlayerPreferences;
import com.lorranix.ngtv.contracts.Settings2;
import com.lorranix.ngtv.mvp.router.ActivityRouter;

/**
 * Static setters that write dependencies straight into BaseActivity fields. Each one only assigns,
 * so whatever is passed, including null, is stored and overwrites any earlier value.
 */
public final class ActivityFieldInjector {
  public static void injectNavigator(BaseActivity instance,
      PlayerPreferences.PlaybackPreferences playbackPreferences) {
    instance.playbackPreferences = playbackPreferences;
  }

  public static void injectInteractor(BaseActivity instance,
      PlayerPreferences.LaunchPreferences launchPreferences) {
    instance.launchPreferences = launchPreferences;
  }

  public static void injectSettings(BaseActivity instance,
      Settings2.SettingsView settingsView) {
    instance.settingsView = settingsView;
  }

  public static void injectDrawer(BaseActivity instance, Drawer.DrawerView drawerView) {
    instance.drawerView = drawerView;
  }

  public static void injectRouter(BaseActivity instance, ActivityRouter activityRouter) {
    instance.activityRouter = activityRouter;
  }

  public static void injectDeviceInfo(BaseActivity instance,
      DeviceConfigHolder deviceConfigHolder) {
    instance.deviceConfigHolder = deviceConfigHolder;
  }
}
