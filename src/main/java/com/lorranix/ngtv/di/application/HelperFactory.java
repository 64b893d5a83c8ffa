/*
 * Supplies an AppContextHolder built by AppModule.provideScreenHelper from a Context. Each get()
 * resolves contextProvider again and calls the module again, so every call yields whatever the
 * module returns for that Context.
 */
package com.lorranix.ngtv.di.application;

import android.content.Context;

import com.lorranix.ngtv.domain.helpers.AppContextHolder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class HelperFactory implements Factory<AppContextHolder> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public HelperFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppContextHolder get() {
    return provideHelper(module, contextProvider.get());
  }

  public static HelperFactory create(AppModule module, Provider<Context> contextProvider) {
    return new HelperFactory(module, contextProvider);
  }

  public static AppContextHolder provideHelper(AppModule module, Context context) {
    // A null from provideScreenHelper raises a NullPointerException with the message below rather
    // than reaching the caller.
    return Preconditions.checkNotNull(
        module.provideScreenHelper(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
