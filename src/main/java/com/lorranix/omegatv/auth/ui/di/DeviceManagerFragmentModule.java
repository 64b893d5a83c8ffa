package com.lorranix.omegatv.auth.ui.di;

import com.lorranix.omegatv.auth.ui.b2c.devicemanager.DeviceManagerFragment;

import dagger.android.AndroidInjector;

/**
 * Injection support for [DeviceManagerFragment].
 */
public abstract class DeviceManagerFragmentModule {
  /**
   * Injector for [DeviceManagerFragment].
   */
  public interface DeviceManagerFragmentSubcomponent extends
      AndroidInjector<DeviceManagerFragment> {
    /**
     * Creates the injector for [DeviceManagerFragment].
     */
    public interface Factory extends AndroidInjector.Factory<DeviceManagerFragment> {
    }
  }
}
