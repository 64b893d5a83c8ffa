/*
 * Supplies a PreferencesHelper built by AppModule.providePreferenceHelper from the Application
 * object. Each get() asks applicationProvider again and calls the module again, and no result is
 * stored, so any single-instance behaviour must come from the provider or the module.
 */
package com.lorranix.ngtv.di.application;

import android.app.Application;

import com.lorranix.omegatv.auth.ui.preferences.PreferencesHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AuthUiFactory implements Factory<PreferencesHelper> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  public AuthUiFactory(AppModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public PreferencesHelper get() {
    return provideAuthUi(module, applicationProvider.get());
  }

  public static AuthUiFactory create(AppModule module, Provider<Application> applicationProvider) {
    return new AuthUiFactory(module, applicationProvider);
  }

  public static PreferencesHelper provideAuthUi(AppModule module, Application application) {
    // A null from the module becomes a NullPointerException with the message below rather than a
    // null helper.
    return Preconditions.checkNotNull(
        module.providePreferenceHelper(application),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
