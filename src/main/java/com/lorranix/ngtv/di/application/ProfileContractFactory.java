/*
 * Produces ApplicationPreferences from a PreferencesStore through
 * AppModule.provideSharedPrefApplication. get() obtains the store and delegates to the static
 * provideProfileContract, where the module call and its null check live, so both paths run the
 * same call and check.
 */
package com.lorranix.ngtv.di.application;

import com.lorranix.ngtv.contracts.PreferencesContract;
import com.lorranix.ngtv.data.preference.PreferencesStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies PreferencesContract.ApplicationPreferences backed by PreferencesStore. The store is resolved on every get(), and
 * the module is called again each time.
 */
public final class ProfileContractFactory implements Factory<PreferencesContract.ApplicationPreferences> {
  private final AppModule module;

  private final Provider<PreferencesStore> dataProvider;

  public ProfileContractFactory(AppModule module, Provider<PreferencesStore> dataProvider) {
    this.module = module;
    this.dataProvider = dataProvider;
  }

  @Override
  public PreferencesContract.ApplicationPreferences get() {
    // dataProvider is resolved before the module; an exception there means
    // provideSharedPrefApplication is not reached.
    return provideProfileContract(module, dataProvider.get());
  }

  public static ProfileContractFactory create(AppModule module, Provider<PreferencesStore> dataProvider) {
    return new ProfileContractFactory(module, dataProvider);
  }

  public static PreferencesContract.ApplicationPreferences provideProfileContract(AppModule module, PreferencesStore data) {
    // A null ApplicationPreferences triggers a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideSharedPrefApplication(data), "Cannot return null from a non-@Nullable @Provides method");
  }
}
