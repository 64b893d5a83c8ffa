/*
 * Turns a PreferencesStore into a HomescreenChannelPreference through
 * AppModule.provideSharedPrefHomescreenChannel. get() resolves dataProvider, then forwards to the
 * static provideEpgContract, which holds the module call so it can be used when the store is
 * already resolved.
 */
package com.lorranix.ngtv.di.application;

import com.lorranix.ngtv.contracts.PreferencesContract;
import com.lorranix.ngtv.data.preference.PreferencesStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies PreferencesContract.HomescreenChannelPreference backed by PreferencesStore. Each get() resolves the store again
 * and calls provideHomescreenPreferences anew.
 */
public final class EpgContractFactory implements Factory<PreferencesContract.HomescreenChannelPreference> {
  private final AppModule module;

  private final Provider<PreferencesStore> dataProvider;

  public EpgContractFactory(AppModule module, Provider<PreferencesStore> dataProvider) {
    this.module = module;
    this.dataProvider = dataProvider;
  }

  @Override
  public PreferencesContract.HomescreenChannelPreference get() {
    // The store is fetched before the module call, so an exception from dataProvider prevents
    // provideSharedPrefHomescreenChannel from running.
    return provideEpgContract(module, dataProvider.get());
  }

  public static EpgContractFactory create(AppModule module, Provider<PreferencesStore> dataProvider) {
    return new EpgContractFactory(module, dataProvider);
  }

  public static PreferencesContract.HomescreenChannelPreference provideEpgContract(
      AppModule module, PreferencesStore data) {
    // A null from the module yields a NullPointerException with the message below instead of a
    // null return.
    return Preconditions.checkNotNull(
        module.provideSharedPrefHomescreenChannel(data), "Cannot return null from a non-@Nullable @Provides method");
  }
}
