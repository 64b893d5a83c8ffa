/*
 * Supplies AppConfig through ConfigModule.provideAppConfig, using the ResourceProvider taken from
 * the stored provider on each get(). The static provideAppRoot makes the module call and rejects a
 * null result with a NullPointerException.
 */
package com.lorranix.ngtv.di;

import static dagger.internal.Preconditions.checkNotNull;

import com.lorranix.common.android.ResourceProvider;
import com.lorranix.ngtv.AppConfig;

import dagger.internal.Factory;

public final class AppRootFactory implements Factory<AppConfig> {
  private final ConfigModule module;

  /**
   * Despite its name, this provider yields a ResourceProvider, which is the only argument
   * provideAppConfig receives.
   */
  private final javax.inject.Provider<ResourceProvider> analyticsProvider;

  public AppRootFactory(ConfigModule module, javax.inject.Provider<ResourceProvider> analyticsProvider) {
    this.module = module;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public AppConfig get() {
    return provideAppRoot(module, analyticsProvider.get());
  }

  public static AppRootFactory create(ConfigModule module,
      javax.inject.Provider<ResourceProvider> analyticsProvider) {
    return new AppRootFactory(module, analyticsProvider);
  }

  public static AppConfig provideAppRoot(ConfigModule instance, ResourceProvider resources) {
    return checkNotNull(instance.provideAppConfig(resources), "Cannot return null from a non-@Nullable @Provides method");
  }
}
