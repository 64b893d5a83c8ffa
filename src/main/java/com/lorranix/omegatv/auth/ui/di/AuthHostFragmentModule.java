package com.lorranix.omegatv.auth.ui.di;

import com.lorranix.omegatv.auth.ui.main.AuthHostFragment;

import dagger.android.AndroidInjector;

/**
 * Injection support for [AuthHostFragment].
 */
public abstract class AuthHostFragmentModule {
  /**
   * Injector for [AuthHostFragment].
   */
  public interface AuthHostFragmentSubcomponent extends AndroidInjector<AuthHostFragment> {
    /**
     * Creates the injector for [AuthHostFragment].
     */
    public interface Factory extends AndroidInjector.Factory<AuthHostFragment> {
    }
  }
}
