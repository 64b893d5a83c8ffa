package com.lorranix.ngtv.data.receiver;

import com.lorranix.ngtv.contracts.PlayerPreferences;
import com.lorranix.ngtv.misc.ActivityLifecycleMonitor;

/**
 * Assigns BootReceiver fields directly, so those fields must not be private. Each call replaces
 * the previously held value.
 */
public final class BootReceiverInjector {
  public static void injectContract(BootReceiver instance,
      PlayerPreferences.PlaybackPreferences contract) {
    instance.playbackPreferences = contract;
  }

  public static void injectPreferences(BootReceiver instance, ActivityLifecycleMonitor preferences) {
    instance.activityLifecycleMonitor = preferences;
  }
}
