/*
 * Derives the PlaybackPreferences form of a PreferencesStore through
 * AppModule.provideSharedPrefReproduction. get() resolves the store from dataProvider and forwards
 * to the static providePlayerContract, which performs the module call and its null check and can
 * be used directly with a store already in hand.
 */
package com.lorranix.ngtv.di.application;

import com.lorranix.ngtv.contracts.PreferencesContract;
import com.lorranix.ngtv.data.preference.PreferencesStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies PreferencesContract.PlaybackPreferences backed by PreferencesStore. Each get() resolves the store and calls
 * provideChannelPreferences again; nothing is cached here.
 */
public final class PlayerContractFactory implements Factory<PreferencesContract.PlaybackPreferences> {
  private final AppModule module;

  private final Provider<PreferencesStore> dataProvider;

  public PlayerContractFactory(AppModule module, Provider<PreferencesStore> dataProvider) {
    this.module = module;
    this.dataProvider = dataProvider;
  }

  @Override
  public PreferencesContract.PlaybackPreferences get() {
    // The store is resolved first; if dataProvider throws, the module is never called.
    return providePlayerContract(module, dataProvider.get());
  }

  public static PlayerContractFactory create(AppModule module, Provider<PreferencesStore> dataProvider) {
    return new PlayerContractFactory(module, dataProvider);
  }

  public static PreferencesContract.PlaybackPreferences providePlayerContract(
      AppModule module, PreferencesStore data) {
    // A null result becomes a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideSharedPrefReproduction(data), "Cannot return null from a non-@Nullable @Provides method");
  }
}
