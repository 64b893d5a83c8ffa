/*
 * Assembles the default playlist provider from eight providers resolved together on each get().
 * Nothing is resolved at construction. get() asks every provider in field order and passes the
 * values unchanged through the static provideUiContract to defaultPlaylistProvider, which must not
 * return null. In this package, RemoteDataSourceFactory, SourceFactory, CoreConfigFactory and
 * PlaylistManagerFactory produce the DefaultPlaylistClient, SourceManager, AuthConfig and
 * SourcesConfig types. Depending on wiring, one get() here can therefore set off a chain of module
 * calls.
 */
package com.lorranix.ngtv.di;

import static dagger.internal.Preconditions.checkNotNull;

import com.lorranix.core.AuthConfig;
import com.lorranix.common.ui.AppStorage;
import com.lorranix.ngtv.contracts.PlaylistContract;
import com.lorranix.ngtv.contracts.SourceContract;
import com.lorranix.ngtv.data.network.DefaultPlaylistClient;
import com.lorranix.ngtv.domain.helpers.AppContextHolder;
import com.lorranix.ngtv.domain.playlist.SourcesConfig;
import com.lorranix.ngtv.misc.features.FeaturesManager;
import com.lorranix.omegatvb2c.domain.repositories.TariffRepository;

import dagger.internal.Factory;

/**
 * Supplies PlaylistContract.DefaultPlaylistProvider through DefaultSourceModule.providePlaylistProvider.
 * It needs eight dependencies: the playlist client, the tariff repository, the source manager, the
 * context holder, the auth config, the app storage, the sources config and the features manager.
 */
public final class UiContractFactory implements Factory<PlaylistContract.DefaultPlaylistProvider> {
  private final DefaultSourceModule module;

  private final javax.inject.Provider<DefaultPlaylistClient> dataProvider;

  /**
   * Named omegaProvider. It supplies the TariffRepository, the second module argument.
   */
  private final javax.inject.Provider<TariffRepository> omegaProvider;

  private final javax.inject.Provider<SourceContract.SourceManager> sourceProvider;

  private final javax.inject.Provider<AppContextHolder> helpersProvider;

  /**
   * Despite its name, this yields AuthConfig, not the SessionManager that the coreProvider fields
   * of other factories here supply.
   */
  private final javax.inject.Provider<AuthConfig> coreProvider;

  /**
   * Supplies AppStorage, which the module receives as uiStorage.
   */
  private final javax.inject.Provider<AppStorage> uiProvider;

  private final javax.inject.Provider<SourcesConfig> playlistProvider;

  /**
   * Supplies FeaturesManager, the last module argument.
   */
  private final javax.inject.Provider<FeaturesManager> miscProvider;

  public UiContractFactory(DefaultSourceModule module,
      javax.inject.Provider<DefaultPlaylistClient> dataProvider,
      javax.inject.Provider<TariffRepository> omegaProvider,
      javax.inject.Provider<SourceContract.SourceManager> sourceProvider,
      javax.inject.Provider<AppContextHolder> helpersProvider,
      javax.inject.Provider<AuthConfig> coreProvider, javax.inject.Provider<AppStorage> uiProvider,
      javax.inject.Provider<SourcesConfig> playlistProvider,
      javax.inject.Provider<FeaturesManager> miscProvider) {
    this.module = module;
    this.dataProvider = dataProvider;
    this.omegaProvider = omegaProvider;
    this.sourceProvider = sourceProvider;
    this.helpersProvider = helpersProvider;
    this.coreProvider = coreProvider;
    this.uiProvider = uiProvider;
    this.playlistProvider = playlistProvider;
    this.miscProvider = miscProvider;
  }

  @Override
  public PlaylistContract.DefaultPlaylistProvider get() {
    // All eight providers are queried on every call. Since every argument type differs, a
    // misordered call would fail to compile.
    return provideUiContract(module, dataProvider.get(), omegaProvider.get(), sourceProvider.get(), helpersProvider.get(), coreProvider.get(), uiProvider.get(), playlistProvider.get(), miscProvider.get());
  }

  public static UiContractFactory create(DefaultSourceModule module,
      javax.inject.Provider<DefaultPlaylistClient> dataProvider,
      javax.inject.Provider<TariffRepository> omegaProvider,
      javax.inject.Provider<SourceContract.SourceManager> sourceProvider,
      javax.inject.Provider<AppContextHolder> helpersProvider,
      javax.inject.Provider<AuthConfig> coreProvider, javax.inject.Provider<AppStorage> uiProvider,
      javax.inject.Provider<SourcesConfig> playlistProvider,
      javax.inject.Provider<FeaturesManager> miscProvider) {
    return new UiContractFactory(module, dataProvider, omegaProvider, sourceProvider, helpersProvider, coreProvider, uiProvider, playlistProvider, miscProvider);
  }

  public static PlaylistContract.DefaultPlaylistProvider provideUiContract(DefaultSourceModule instance,
      DefaultPlaylistClient dataClient, TariffRepository tariffRepository,
      SourceContract.SourceManager sourceManager, AppContextHolder helpers, AuthConfig coreConfig,
      AppStorage uiStorage, SourcesConfig sources, FeaturesManager features) {
    // The arguments keep the order of provideUiContract's parameters. checkNotNull throws a
    // NullPointerException when defaultPlaylistProvider returns null.
    return checkNotNull(instance.defaultPlaylistProvider(dataClient, tariffRepository, sourceManager, helpers, coreConfig, uiStorage, sources, features), "Cannot return null from a non-@Nullable @Provides method");
  }
}
