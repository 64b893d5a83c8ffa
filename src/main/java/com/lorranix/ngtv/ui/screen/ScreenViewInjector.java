/*
 * Static setters that each assign one dependency straight into a package-visible field of a
 * ScreenView. Nothing is checked or copied, so whatever is passed, null included, is stored as is.
 * A later call for the same field overwrites the earlier value.
 */
package com.lorranix.ngtv.ui.screen;

import com.lorranix.common.ui.AppStorage;
import com.lorranix.ngtv.contracts.PlaybackNavigatorContract;
import com.lorranix.ngtv.contracts.PreferencesContract;
import com.lorranix.ngtv.domain.analytics.AppAnalytics;
import com.lorranix.ngtv.misc.monitoring.MonitoringManager;
import com.lorranix.ngtv.ui.screen.debugview.PlaybackTracker;
import com.lorranix.ngtv.ui.screen.playback.PlaybackController;

public final class ScreenViewInjector {
  public static void setAnalytics(ScreenView screenView, AppAnalytics analytics) {
    screenView.analytics = analytics;
  }

  /**
   * Despite the setter's name, the tracker goes into the playbackTracker field, not the analytics
   * field.
   */
  public static void setScreenAnalytics(ScreenView screenView, PlaybackTracker analytics) {
    screenView.playbackTracker = analytics;
  }

  public static void setPresenter(ScreenView screenView, ScreenContract.Presenter presenter) {
    screenView.presenter = presenter;
  }

  /**
   * The PlaybackNavigatorContract passed here is stored in the fullscreenController field.
   */
  public static void setContentContract(ScreenView screenView,
      PlaybackNavigatorContract fullscreenController) {
    screenView.fullscreenController = fullscreenController;
  }

  public static void setPlayerControls(ScreenView screenView,
      ScreenContract.PlayerStateContract.PlayerStateView playerControls) {
    screenView.playerControls = playerControls;
  }

  public static void setStateController(ScreenView screenView,
      ScreenContract.PlayerStateContract.PlayerStateSink stateController) {
    screenView.stateController = stateController;
  }

  /**
   * The AppStorage passed here is stored in the field named viewHelper.
   */
  public static void setViewHelper(ScreenView screenView, AppStorage viewHelper) {
    screenView.viewHelper = viewHelper;
  }

  public static void setPlaybackController(ScreenView screenView,
      PlaybackController playbackController) {
    screenView.playbackController = playbackController;
  }

  public static void setMonitor(ScreenView screenView, MonitoringManager monitor) {
    screenView.monitor = monitor;
  }

  /**
   * The SettingsPreferences object given here lands in the gestureCallback field.
   */
  public static void setGestureCallback(ScreenView screenView,
      PreferencesContract.SettingsPreferences gestureCallback) {
    screenView.gestureCallback = gestureCallback;
  }
}
