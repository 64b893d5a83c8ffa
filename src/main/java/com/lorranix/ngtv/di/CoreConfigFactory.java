/*
 * Supplies AuthConfig from ConfigModule.provideAuthConfig, passing it the ResourceProvider pulled
 * from the stored provider on every get(). It has the same shape as the other ConfigModule
 * factories here and differs only in the module method it calls.
 */
package com.lorranix.ngtv.di;

import static dagger.internal.Preconditions.checkNotNull;

import com.lorranix.common.android.ResourceProvider;
import com.lorranix.core.AuthConfig;

import dagger.internal.Factory;

public final class CoreConfigFactory implements Factory<AuthConfig> {
  private final ConfigModule module;

  /**
   * Named analyticsProvider but typed as ResourceProvider. Its value is the only input to
   * provideAuthConfig.
   */
  private final javax.inject.Provider<ResourceProvider> analyticsProvider;

  public CoreConfigFactory(ConfigModule module, javax.inject.Provider<ResourceProvider> analyticsProvider) {
    this.module = module;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public AuthConfig get() {
    return provideCoreConfig(module, analyticsProvider.get());
  }

  public static CoreConfigFactory create(ConfigModule module,
      javax.inject.Provider<ResourceProvider> analyticsProvider) {
    return new CoreConfigFactory(module, analyticsProvider);
  }

  public static AuthConfig provideCoreConfig(ConfigModule instance, ResourceProvider resources) {
    // A null AuthConfig from the module is rejected with a NullPointerException instead of being
    // injected.
    return checkNotNull(instance.provideAuthConfig(resources), "Cannot return null from a non-@Nullable @Provides method");
  }
}
