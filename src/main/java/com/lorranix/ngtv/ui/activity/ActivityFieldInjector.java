/*
 * Static setters that dependency injection calls to place each dependency directly into a
 * BaseActivity field, one method per field.
 */
package com.lorranix.ngtv.ui.activity;

import com.lorranix.common.device.DeviceConfigHolder;
import com.lorranix.ngtv.contracts.DialogsContract;
import com.lorranix.ngtv.contracts.PermissionContract;
import com.lorranix.ngtv.contracts.PreferencesContract;
import com.lorranix.ngtv.mvp.router.ActivityRouter;

public final class ActivityFieldInjector {
  /**
   * The method names differ from what they set: injectNavigator stores the settings preferences in
   * playbackPreferences, injectInteractor stores the application preferences in launchPreferences,
   * injectSettings stores the dialog manager in settingsView, and injectDrawer stores the
   * permission manager in drawerView.
   */
  public static void injectNavigator(BaseActivity instance,
      PreferencesContract.SettingsPreferences playbackPreferences) {
    instance.playbackPreferences = playbackPreferences;
  }

  public static void injectInteractor(BaseActivity instance,
      PreferencesContract.ApplicationPreferences launchPreferences) {
    instance.launchPreferences = launchPreferences;
  }

  public static void injectSettings(BaseActivity instance,
      DialogsContract.DialogManager settingsView) {
    instance.settingsView = settingsView;
  }

  public static void injectDrawer(BaseActivity instance, PermissionContract.PermissionManager drawerView) {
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
