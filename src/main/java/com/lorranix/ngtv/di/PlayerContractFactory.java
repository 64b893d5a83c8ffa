/*
 * Wires a DefaultEpgProvider from three values resolved on each get(): a DefaultEpgClient, a
 * SourceContract.SourceManager and a SourcesConfig. The constructor and create only store the
 * module and providers. get() pulls one value from each, in field order, and the static
 * providePlayerContract calls defaultEpgProvider and rejects null. In this package,
 * DataRepositoryFactory, SourceFactory and PlaylistManagerFactory produce those three types.
 */
package com.lorranix.ngtv.di;

import static dagger.internal.Preconditions.checkNotNull;

import com.lorranix.ngtv.contracts.EpgContract;
import com.lorranix.ngtv.contracts.SourceContract;
import com.lorranix.ngtv.data.network.DefaultEpgClient;
import com.lorranix.ngtv.domain.playlist.SourcesConfig;

import dagger.internal.Factory;

/**
 * Supplies EpgContract.DefaultEpgProvider from DefaultSourceModule.provideEpgProvider. It combines the EPG client,
 * the source manager and the sources config.
 */
public final class PlayerContractFactory implements Factory<EpgContract.DefaultEpgProvider> {
  private final DefaultSourceModule module;

  private final javax.inject.Provider<DefaultEpgClient> dataProvider;

  private final javax.inject.Provider<SourceContract.SourceManager> sourceProvider;

  private final javax.inject.Provider<SourcesConfig> playlistProvider;

  public PlayerContractFactory(DefaultSourceModule module,
      javax.inject.Provider<DefaultEpgClient> dataProvider,
      javax.inject.Provider<SourceContract.SourceManager> sourceProvider,
      javax.inject.Provider<SourcesConfig> playlistProvider) {
    this.module = module;
    this.dataProvider = dataProvider;
    this.sourceProvider = sourceProvider;
    this.playlistProvider = playlistProvider;
  }

  @Override
  public EpgContract.DefaultEpgProvider get() {
    // If dataProvider is backed by DataRepositoryFactory, one get() here also resolves a builder,
    // a logging interceptor and an interceptor set before the module is reached.
    return providePlayerContract(module, dataProvider.get(), sourceProvider.get(), playlistProvider.get());
  }

  public static PlayerContractFactory create(DefaultSourceModule module,
      javax.inject.Provider<DefaultEpgClient> dataProvider,
      javax.inject.Provider<SourceContract.SourceManager> sourceProvider,
      javax.inject.Provider<SourcesConfig> playlistProvider) {
    return new PlayerContractFactory(module, dataProvider, sourceProvider, playlistProvider);
  }

  public static EpgContract.DefaultEpgProvider providePlayerContract(DefaultSourceModule instance, DefaultEpgClient dataClient,
      SourceContract.SourceManager sourceManager, SourcesConfig playlistManager) {
    // The parameter named playlistManager is the SourcesConfig. A null from defaultEpgProvider
    // becomes a NullPointerException.
    return checkNotNull(instance.defaultEpgProvider(dataClient, sourceManager, playlistManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
