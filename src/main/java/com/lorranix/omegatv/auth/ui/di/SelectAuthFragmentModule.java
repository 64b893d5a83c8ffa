package com.lorranix.omegatv.auth.ui.di;

import com.lorranix.omegatv.auth.ui.b2c.selectauth.SelectAuthFragment;

import dagger.android.AndroidInjector;

/**
 * Injection support for [SelectAuthFragment].
 */
public abstract class SelectAuthFragmentModule {
  /**
   * Injector for [SelectAuthFragment].
   */
  public interface SelectAuthFragmentSubcomponent extends AndroidInjector<SelectAuthFragment> {
    /**
     * Creates the injector for [SelectAuthFragment].
     */
    public interface Factory extends AndroidInjector.Factory<SelectAuthFragment> {
    }
  }
}
