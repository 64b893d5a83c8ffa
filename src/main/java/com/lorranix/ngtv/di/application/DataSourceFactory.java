/*
 * Supplies the PreferencesStore from AppModule.provideSharedPrefManager, given a Context;
 * PreferencesStore is the input type of the preference contract factories in this package and of
 * RepositoryFactory. get() resolves the Context on each call and keeps nothing.
 */
package com.lorranix.ngtv.di.application;

import android.content.Context;

import com.lorranix.ngtv.data.preference.PreferencesStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DataSourceFactory implements Factory<PreferencesStore> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public DataSourceFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public PreferencesStore get() {
    return provideDataSource(module, contextProvider.get());
  }

  public static DataSourceFactory create(AppModule module, Provider<Context> contextProvider) {
    return new DataSourceFactory(module, contextProvider);
  }

  public static PreferencesStore provideDataSource(AppModule module, Context context) {
    // A null store is rejected here with a NullPointerException, so dependants always receive an
    // actual instance.
    return Preconditions.checkNotNull(
        module.provideSharedPrefManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
