package com.lorranix.omegatv.auth.ui.di;

import com.lorranix.omegatv.auth.ui.AuthOmegaTvActivity;

import dagger.android.AndroidInjector;

/**
 * Injection support for [AuthOmegaTvActivity].
 */
public abstract class AuthOmegaTvActivityModule {
  /**
   * Injector for [AuthOmegaTvActivity].
   */
  public interface AuthOmegaTvActivitySubcomponent extends AndroidInjector<AuthOmegaTvActivity> {
    /**
     * Creates the injector for [AuthOmegaTvActivity].
     */
    public interface Factory extends AndroidInjector.Factory<AuthOmegaTvActivity> {
    }
  }
}
