package com.lorranix.ngtv.di.application;

import com.lorranix.ngtv.contracts.HomescreenPreferences;
import com.lorranix.ngtv.data.preference.PreferencesStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies HomescreenPreferences backed by PreferencesStore. Each get() resolves the store again
 * and calls provideHomescreenPreferences anew.
 */
public final class EpgContractFactory implements Factory<HomescreenPreferences> {
  private final AppModule module;

  private final Provider<PreferencesStore> dataProvider;

  public EpgContractFactory(AppModule module, Provider<PreferencesStore> dataProvider) {
    this.module = module;
    this.dataProvider = dataProvider;
  }

  @Override
  public HomescreenPreferences get() {
    return provideEpgContract(module, dataProvider.get());
  }

  public static EpgContractFactory create(AppModule module, Provider<PreferencesStore> dataProvider) {
    return new EpgContractFactory(module, dataProvider);
  }

  /**
   * Usable with an existing store. A null from the module method is turned into
   * NullPointerException here.
   */
  public static HomescreenPreferences provideEpgContract(
      AppModule module, PreferencesStore data) {
    return Preconditions.checkNotNull(
        module.provideHomescreenPreferences(data), "Cannot return null from a non-@Nullable @Provides method");
  }
}
