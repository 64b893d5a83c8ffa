/*
 * Produces PermissionPreferences from a PreferencesStore through
 * AppModule.provideSharedPrefPermission. get() obtains the store and delegates to the static
 * provideSettingsContract, which holds the module call and its null check, so direct callers and
 * get() share the same path.
 */
package com.lorranix.ngtv.di.application;

import com.lorranix.ngtv.contracts.PreferencesContract;
import com.lorranix.ngtv.data.preference.PreferencesStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies PreferencesContract.PermissionPreferences backed by PreferencesStore through AppModule. Every get() resolves
 * the store again and asks the module afresh.
 */
public final class SettingsContractFactory implements Factory<PreferencesContract.PermissionPreferences> {
  private final AppModule module;

  private final Provider<PreferencesStore> dataProvider;

  public SettingsContractFactory(AppModule module, Provider<PreferencesStore> dataProvider) {
    this.module = module;
    this.dataProvider = dataProvider;
  }

  @Override
  public PreferencesContract.PermissionPreferences get() {
    // The store is resolved before the module call; an exception from dataProvider stops
    // provideSharedPrefPermission from running.
    return provideSettingsContract(module, dataProvider.get());
  }

  public static SettingsContractFactory create(AppModule module, Provider<PreferencesStore> dataProvider) {
    return new SettingsContractFactory(module, dataProvider);
  }

  public static PreferencesContract.PermissionPreferences provideSettingsContract(
      AppModule module, PreferencesStore data) {
    // A null PermissionPreferences becomes a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideSharedPrefPermission(data), "Cannot return null from a non-@Nullable @Provides method");
  }
}
