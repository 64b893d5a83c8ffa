/*
 * Builds an AuthNavigatorViewModel from an AuthConfig and a PreferencesHelper. Each is pulled from
 * its provider when the view model is built, not when the factory is made.
 */
package com.lorranix.omegatv.auth.ui.main;

import com.lorranix.core.AuthConfig;
import com.lorranix.omegatv.auth.ui.preferences.PreferencesHelper;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AuthHostViewModelProvider implements Factory<AuthNavigatorViewModel> {
  private final Provider<AuthConfig> authConfig;

  private final Provider<PreferencesHelper> preferencesHelper;

  public AuthHostViewModelProvider(Provider<AuthConfig> authConfig,
      Provider<PreferencesHelper> preferencesHelper) {
    this.authConfig = authConfig;
    this.preferencesHelper = preferencesHelper;
  }

  @Override
  public AuthNavigatorViewModel get() {
    return provideAuthNavigatorViewModel();
  }

  public AuthNavigatorViewModel provideAuthNavigatorViewModel() {
    // Nothing is cached: every call makes a new view model and asks both providers again, so it
    // uses whatever they return at that moment.
    return new AuthNavigatorViewModel(authConfig.get(), preferencesHelper.get());
  }

  public static AuthHostViewModelProvider create(Provider<AuthConfig> authConfig,
      Provider<PreferencesHelper> preferencesHelper) {
    return new AuthHostViewModelProvider(authConfig, preferencesHelper);
  }
}
