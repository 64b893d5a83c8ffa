package com.lorranix.omegatv.auth.ui.di;

import com.lorranix.omegatv.auth.ui.b2c.welcome.WelcomePageFragment;

import dagger.android.AndroidInjector;

/**
 * Injection support for [WelcomePageFragment].
 */
public abstract class WelcomePageFragmentModule {
  /**
   * Injector for [WelcomePageFragment].
   */
  public interface WelcomePageFragmentSubcomponent extends AndroidInjector<WelcomePageFragment> {
    /**
     * Creates the injector for [WelcomePageFragment].
     */
    public interface Factory extends AndroidInjector.Factory<WelcomePageFragment> {
    }
  }
}
