package com.lorranix.omegatv.auth.ui.di;

import com.lorranix.omegatv.auth.ui.check.CheckFragment;

import dagger.android.AndroidInjector;

/**
 * Injection support for [CheckFragment].
 */
public abstract class CheckFragmentModule {
  /**
   * Injector for [CheckFragment].
   */
  public interface CheckFragmentSubcomponent extends AndroidInjector<CheckFragment> {
    /**
     * Creates the injector for [CheckFragment].
     */
    public interface Factory extends AndroidInjector.Factory<CheckFragment> {
    }
  }
}
