package com.lorranix.omegatv.auth.ui.di;

import com.lorranix.omegatv.auth.ui.b2c.freeexpired.FreeExpiredFragment;

import dagger.android.AndroidInjector;

/**
 * Injection support for [FreeExpiredFragment].
 */
public abstract class FreeExpiredFragmentModule {
  /**
   * Injector for [FreeExpiredFragment].
   */
  public interface FreeExpiredFragmentSubcomponent extends AndroidInjector<FreeExpiredFragment> {
    /**
     * Creates the injector for [FreeExpiredFragment].
     */
    public interface Factory extends AndroidInjector.Factory<FreeExpiredFragment> {
    }
  }
}
