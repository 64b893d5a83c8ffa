/*
 * Supplies EndpointConfig from ConfigModule.provideEndpointConfig. The ResourceProvider it needs
 * is taken from the stored provider each time get() runs, and the static provideCoreService makes
 * the module call.
 */
package com.lorranix.ngtv.di;

import static dagger.internal.Preconditions.checkNotNull;

import com.lorranix.common.android.ResourceProvider;
import com.lorranix.core.EndpointConfig;

import dagger.internal.Factory;

public final class CoreServiceFactory implements Factory<EndpointConfig> {
  private final ConfigModule module;

  /**
   * The name says analytics, but this yields the ResourceProvider passed straight to
   * provideEndpointConfig.
   */
  private final javax.inject.Provider<ResourceProvider> analyticsProvider;

  public CoreServiceFactory(ConfigModule module,
      javax.inject.Provider<ResourceProvider> analyticsProvider) {
    this.module = module;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public EndpointConfig get() {
    return provideCoreService(module, analyticsProvider.get());
  }

  public static CoreServiceFactory create(ConfigModule module,
      javax.inject.Provider<ResourceProvider> analyticsProvider) {
    return new CoreServiceFactory(module, analyticsProvider);
  }

  public static EndpointConfig provideCoreService(ConfigModule instance, ResourceProvider resources) {
    // checkNotNull turns a null EndpointConfig into a NullPointerException carrying the message
    // shown.
    return checkNotNull(instance.provideEndpointConfig(resources), "Cannot return null from a non-@Nullable @Provides method");
  }
}
