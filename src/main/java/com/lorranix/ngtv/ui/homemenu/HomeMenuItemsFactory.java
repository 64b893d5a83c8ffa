/*
 * Dagger factory for the home menu's list of MenuItem. Each get call pulls the current AuthConfig,
 * SourcesConfig and SettingsInteractor from their providers and passes them to
 * HomeMenuModule.provideMenuItem through the static provideItems, which turns a null list into a
 * NullPointerException. The factory keeps no result and calls the module again on every get.
 */
package com.lorranix.ngtv.ui.homemenu;

import com.lorranix.core.AuthConfig;
import com.lorranix.ngtv.domain.playlist.SourcesConfig;
import com.lorranix.ngtv.ui.homemenu.item.MenuItem;
import com.lorranix.ngtv.ui.homemenu.settings.SettingsContract.SettingsInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

public final class HomeMenuItemsFactory implements Factory<List<MenuItem>> {
  private HomeMenuModule module;

  private Provider<AuthConfig> authConfigProvider;

  private Provider<SourcesConfig> sourcesConfigProvider;

  private Provider<SettingsInteractor> settingsProvider;

  public HomeMenuItemsFactory(
      HomeMenuModule module,
      Provider<AuthConfig> authConfigProvider,
      Provider<SourcesConfig> sourcesConfigProvider,
      Provider<SettingsInteractor> settingsProvider) {
    this.module = module;
    this.authConfigProvider = authConfigProvider;
    this.sourcesConfigProvider = sourcesConfigProvider;
    this.settingsProvider = settingsProvider;
  }

  public static HomeMenuItemsFactory create(
      HomeMenuModule module,
      Provider<AuthConfig> authConfigProvider,
      Provider<SourcesConfig> sourcesConfigProvider,
      Provider<SettingsInteractor> settingsProvider) {
    return new HomeMenuItemsFactory(
        module, authConfigProvider, sourcesConfigProvider, settingsProvider);
  }

  @Override
  public List<MenuItem> get() {
    // Providers are resolved here, at call time, so creating the factory does not yet resolve any
    // of the three dependencies.
    return provideItems(
        module, authConfigProvider.get(), sourcesConfigProvider.get(), settingsProvider.get());
  }

  /**
   * Takes resolved values rather than providers, so a caller that already holds the three
   * dependencies can build the list without a factory.
   */
  public static List<MenuItem> provideItems(
      HomeMenuModule instance,
      AuthConfig authConfigProvider,
      SourcesConfig sourcesConfigProvider,
      SettingsInteractor settingsProvider) {
    return Preconditions.checkNotNull(
        instance.provideMenuItem(authConfigProvider, sourcesConfigProvider, settingsProvider),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
