/*
 * Maps a PreferencesStore to its GuidePreferences form through AppModule.provideSharedPrefGuide.
 * The static provideChannelContract holds the actual call so it can run with a store already in
 * hand; get() only resolves dataProvider first and forwards.
 */
package com.lorranix.ngtv.di.application;

import com.lorranix.ngtv.contracts.PreferencesContract;
import com.lorranix.ngtv.data.preference.PreferencesStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies PreferencesContract.GuidePreferences backed by PreferencesStore through AppModule. Nothing is kept between
 * calls: each get() resolves the store and asks the module afresh.
 */
public final class ChannelContractFactory implements Factory<PreferencesContract.GuidePreferences> {
  private final AppModule module;

  private final Provider<PreferencesStore> dataProvider;

  public ChannelContractFactory(AppModule module, Provider<PreferencesStore> dataProvider) {
    this.module = module;
    this.dataProvider = dataProvider;
  }

  @Override
  public PreferencesContract.GuidePreferences get() {
    // dataProvider.get() runs before the module is touched, so an exception there stops the call
    // before provideSharedPrefGuide is reached.
    return provideChannelContract(module, dataProvider.get());
  }

  public static ChannelContractFactory create(AppModule module, Provider<PreferencesStore> dataProvider) {
    return new ChannelContractFactory(module, dataProvider);
  }

  public static PreferencesContract.GuidePreferences provideChannelContract(
      AppModule module, PreferencesStore data) {
    // A null GuidePreferences causes a NullPointerException with the message below instead of a
    // null return.
    return Preconditions.checkNotNull(
        module.provideSharedPrefGuide(data), "Cannot return null from a non-@Nullable @Provides method");
  }
}
