/*
 * Produces SettingsPreferences from a PreferencesStore through
 * AppModule.provideSharedPrefSettings. get() obtains the store and forwards to the static
 * provideStorageContract, which holds the module call and its null check and can be called
 * directly with a store already resolved.
 */
package com.lorranix.ngtv.di.application;

import com.lorranix.ngtv.contracts.PreferencesContract;
import com.lorranix.ngtv.data.preference.PreferencesStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies PreferencesContract.SettingsPreferences backed by PreferencesStore. Every get() resolves the store anew and
 * calls providePlaybackPreferences again.
 */
public final class StorageContractFactory implements Factory<PreferencesContract.SettingsPreferences> {
  private final AppModule module;

  private final Provider<PreferencesStore> dataProvider;

  public StorageContractFactory(AppModule module, Provider<PreferencesStore> dataProvider) {
    this.module = module;
    this.dataProvider = dataProvider;
  }

  @Override
  public PreferencesContract.SettingsPreferences get() {
    // dataProvider is resolved first, so an exception there keeps provideSharedPrefSettings from
    // being called.
    return provideStorageContract(module, dataProvider.get());
  }

  public static StorageContractFactory create(AppModule module, Provider<PreferencesStore> dataProvider) {
    return new StorageContractFactory(module, dataProvider);
  }

  public static PreferencesContract.SettingsPreferences provideStorageContract(
      AppModule module, PreferencesStore data) {
    // A null SettingsPreferences is turned into a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideSharedPrefSettings(data), "Cannot return null from a non-@Nullable @Provides method");
  }
}
