/*
 * A factory that produces the settings interactor by asking SettingsModule to build it from a
 * repository taken from a provider. get fetches a repository on every call and delegates to the
 * module. provideSettingsInteractor does the same work for a caller that already holds a
 * repository. Both paths reject a null result from the module with an exception.
 */
package com.lorranix.ngtv.di.settings;

import com.lorranix.ngtv.ui.homemenu.settings.SettingsContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SettingsInteractorFactory implements Factory<SettingsContract.SettingsInteractor> {
  private final SettingsModule settingsModule;

  private final Provider<SettingsContract.SettingsRepository> settingsProvider;

  public SettingsInteractorFactory(
      SettingsModule settingsModule, Provider<SettingsContract.SettingsRepository> settingsProvider) {
    this.settingsModule = settingsModule;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public SettingsContract.SettingsInteractor get() {
    // The repository provider is queried only here, when an interactor is requested, not when the
    // factory is constructed.
    return Preconditions.checkNotNull(
        settingsModule.provideSettingsInteractor(
            settingsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SettingsInteractorFactory create(
      SettingsModule settingsModule, Provider<SettingsContract.SettingsRepository> settingsProvider) {
    return new SettingsInteractorFactory(settingsModule, settingsProvider);
  }

  /**
   * Proxies {@link SettingsModule#provideSettingsInteractor(SettingsContract.SettingsRepository)}.
   */
  public static SettingsContract.SettingsInteractor provideSettingsInteractor(
      SettingsModule instance, SettingsContract.SettingsRepository settings) {
    return Preconditions.checkNotNull(
        instance.provideSettingsInteractor(settings),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
