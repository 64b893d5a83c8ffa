package com.lorranix.ngtv.di.application;

import com.lorranix.ngtv.contracts.StoragePreferences;
import com.lorranix.ngtv.data.preference.PreferencesStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies StoragePreferences backed by PreferencesStore through AppModule. Every get() resolves
 * the store again and asks the module afresh.
 */
public final class SettingsContractFactory implements Factory<StoragePreferences> {
  private final AppModule module;

  private final Provider<PreferencesStore> dataProvider;

  public SettingsContractFactory(AppModule module, Provider<PreferencesStore> dataProvider) {
    this.module = module;
    this.dataProvider = dataProvider;
  }

  @Override
  public StoragePreferences get() {
    return provideSettingsContract(module, dataProvider.get());
  }

  public static SettingsContractFactory create(AppModule module, Provider<PreferencesStore> dataProvider) {
    return new SettingsContractFactory(module, dataProvider);
  }

  /**
   * Direct entry point for an existing store. A null from provideStoragePreferences throws
   * NullPointerException.
   */
  public static StoragePreferences provideSettingsContract(
      AppModule module, PreferencesStore data) {
    return Preconditions.checkNotNull(
        module.provideStoragePreferences(data), "Cannot return null from a non-@Nullable @Provides method");
  }
}
