package com.lorranix.omegatv.auth.ui.di;

import com.lorranix.omegatv.auth.ui.activation.ActivationFragment;

import dagger.android.AndroidInjector;

/**
 * Injection support for [ActivationFragment].
 */
public abstract class ActivationFragmentModule {
  /**
   * Injector for [ActivationFragment].
   */
  public interface ActivationFragmentSubcomponent extends AndroidInjector<ActivationFragment> {
    /**
     * Creates the injector for [ActivationFragment].
     */
    public interface Factory extends AndroidInjector.Factory<ActivationFragment> {
    }
  }
}
