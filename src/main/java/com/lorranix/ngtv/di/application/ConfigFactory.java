/*
 * Supplies a ResourceProvider built by AppModule.provideResourceProvider from a Context. get()
 * resolves the Context anew on each call before invoking the static provideConfig, and no value is
 * stored between calls.
 */
package com.lorranix.ngtv.di.application;

import android.content.Context;

import com.lorranix.common.android.ResourceProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ConfigFactory implements Factory<ResourceProvider> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public ConfigFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ResourceProvider get() {
    return provideConfig(module, contextProvider.get());
  }

  public static ConfigFactory create(AppModule module, Provider<Context> contextProvider) {
    return new ConfigFactory(module, contextProvider);
  }

  public static ResourceProvider provideConfig(AppModule module, Context context) {
    // The module's result is checked here, so a null ResourceProvider surfaces as a
    // NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.provideResourceProvider(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
