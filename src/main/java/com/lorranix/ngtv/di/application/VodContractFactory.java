package com.lorranix.ngtv.di.application;

import com.lorranix.ngtv.contracts.PreferencesContract;
import com.lorranix.ngtv.data.preference.PreferencesStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies PreferencesContract.PasswordPreferences backed by PreferencesStore. The store is resolved and the module
 * called on every get(); no instance is held.
 */
public final class VodContractFactory implements Factory<PreferencesContract.PasswordPreferences> {
  private final AppModule module;

  private final Provider<PreferencesStore> dataProvider;

  public VodContractFactory(AppModule module, Provider<PreferencesStore> dataProvider) {
    this.module = module;
    this.dataProvider = dataProvider;
  }

  @Override
  public PreferencesContract.PasswordPreferences get() {
    return provideVodContract(module, dataProvider.get());
  }

  public static VodContractFactory create(AppModule module, Provider<PreferencesStore> dataProvider) {
    return new VodContractFactory(module, dataProvider);
  }

  /**
   * A null PreferencesContract.PasswordPreferences from the module throws NullPointerException instead of being
   * returned.
   */
  public static PreferencesContract.PasswordPreferences provideVodContract(
      AppModule module, PreferencesStore data) {
    return Preconditions.checkNotNull(
        module.provideSharedPrefPassword(data), "Cannot return null from a non-@Nullable @Provides method");
  }
}
