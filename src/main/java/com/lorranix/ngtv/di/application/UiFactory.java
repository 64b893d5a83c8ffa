/*
 * Supplies AppStorage from AppStorageModule.provideAppStorage, given a Context. get() resolves the
 * Context on each call and calls the static provideUi, which keeps a null from reaching callers by
 * throwing a NullPointerException. AppStorage is also one of the inputs of RepositoryFactory.
 */
package com.lorranix.ngtv.di.application;

import android.content.Context;

import com.lorranix.common.ui.AppStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class UiFactory implements Factory<AppStorage> {
  private final AppStorageModule module;

  private final Provider<Context> contextProvider;

  public UiFactory(AppStorageModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppStorage get() {
    return provideUi(module, contextProvider.get());
  }

  public static UiFactory create(AppStorageModule module, Provider<Context> contextProvider) {
    return new UiFactory(module, contextProvider);
  }

  public static AppStorage provideUi(AppStorageModule module, Context context) {
    return Preconditions.checkNotNull(
        module.provideAppStorage(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
