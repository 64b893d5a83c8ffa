/*
 * Supplies SourcesConfig from ConfigModule.provideSourceConfig, using the ResourceProvider taken
 * from the stored provider on each get(). ContentRepositoryFactory, PlayerContractFactory and
 * UiContractFactory in this package all take a provider of this SourcesConfig type.
 */
package com.lorranix.ngtv.di;

import static dagger.internal.Preconditions.checkNotNull;

import com.lorranix.common.android.ResourceProvider;
import com.lorranix.ngtv.domain.playlist.SourcesConfig;

import dagger.internal.Factory;

public final class PlaylistManagerFactory implements Factory<SourcesConfig> {
  private final ConfigModule module;

  /**
   * Despite the analytics name, this yields the ResourceProvider that provideSourceConfig needs.
   */
  private final javax.inject.Provider<ResourceProvider> analyticsProvider;

  public PlaylistManagerFactory(ConfigModule module,
      javax.inject.Provider<ResourceProvider> analyticsProvider) {
    this.module = module;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public SourcesConfig get() {
    return providePlaylistManager(module, analyticsProvider.get());
  }

  public static PlaylistManagerFactory create(ConfigModule module,
      javax.inject.Provider<ResourceProvider> analyticsProvider) {
    return new PlaylistManagerFactory(module, analyticsProvider);
  }

  public static SourcesConfig providePlaylistManager(ConfigModule instance,
      ResourceProvider resourceProvider) {
    // checkNotNull makes a null SourcesConfig fail with a NullPointerException.
    return checkNotNull(instance.provideSourceConfig(resourceProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
