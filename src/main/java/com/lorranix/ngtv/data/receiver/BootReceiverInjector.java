/*
 * Static helpers that assign dependencies straight into two BootReceiver fields, so those fields
 * must be visible from this package; neither method checks for null.
 */
package com.lorranix.ngtv.data.receiver;

import com.lorranix.ngtv.contracts.PreferencesContract;
import com.lorranix.ngtv.misc.ActivityLifecycleMonitor;

public final class BootReceiverInjector {
  public static void injectContract(BootReceiver instance,
      PreferencesContract.SettingsPreferences contract) {
    instance.playbackPreferences = contract;
  }

  public static void injectPreferences(BootReceiver instance, ActivityLifecycleMonitor preferences) {
    instance.activityLifecycleMonitor = preferences;
  }
}
