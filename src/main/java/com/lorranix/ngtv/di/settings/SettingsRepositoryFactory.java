/*
 * A factory for the settings repository. Each get resolves the settings preferences, the session
 * manager and the app storage from their providers and hands them to
 * SettingsModule.provideSettingsRepository. The static provideSettingsRepository makes the same
 * module call for callers that already hold those three values. Both paths throw rather than
 * return null.
 */
package com.lorranix.ngtv.di.settings;

import com.lorranix.common.ui.AppStorage;
import com.lorranix.core.SessionManager;
import com.lorranix.ngtv.contracts.PreferencesContract;
import com.lorranix.ngtv.ui.homemenu.settings.SettingsContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SettingsRepositoryFactory implements Factory<SettingsContract.SettingsRepository> {
  private final SettingsModule settingsModule;

  /**
   * Yields PreferencesContract.SettingsPreferences, which is passed as the first argument of
   * provideSettingsRepository.
   */
  private final Provider<PreferencesContract.SettingsPreferences> playbackPreferencesProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<AppStorage> appStorageProvider;

  /**
   * Only stores the references; none of the providers is called until get.
   */
  public SettingsRepositoryFactory(
      SettingsModule settingsModule,
      Provider<PreferencesContract.SettingsPreferences> playbackPreferencesProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<AppStorage> appStorageProvider) {
    this.settingsModule = settingsModule;
    this.playbackPreferencesProvider = playbackPreferencesProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.appStorageProvider = appStorageProvider;
  }

  @Override
  public SettingsContract.SettingsRepository get() {
    // Providers are read once per call, in the order of the module method's parameters; a null
    // repository becomes a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        settingsModule.provideSettingsRepository(
            playbackPreferencesProvider.get(),
            sessionManagerProvider.get(),
            appStorageProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SettingsRepositoryFactory create(
      SettingsModule settingsModule,
      Provider<PreferencesContract.SettingsPreferences> playbackPreferencesProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<AppStorage> appStorageProvider) {
    // Static counterpart of the constructor, taking the same four arguments.
    return new SettingsRepositoryFactory(
        settingsModule, playbackPreferencesProvider, sessionManagerProvider, appStorageProvider);
  }

  /**
   * Proxies {@link SettingsModule#provideSettingsRepository(PreferencesContract.SettingsPreferences,SessionManager,AppStorage)}.
   */
  public static SettingsContract.SettingsRepository provideSettingsRepository(
      SettingsModule instance,
      PreferencesContract.SettingsPreferences playbackPreferences,
      SessionManager sessionManager,
      AppStorage appStorage) {
    // Delegates directly with resolved values; no provider is touched on this path.
    return Preconditions.checkNotNull(
        instance.provideSettingsRepository(playbackPreferences, sessionManager, appStorage),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
