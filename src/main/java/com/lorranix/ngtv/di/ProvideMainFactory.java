package com.lorranix.ngtv.di;

import android.content.Context;

import com.lorranix.common.SchedulerProvider;
import com.lorranix.ngtv.contracts.ChannelList;
import com.lorranix.ngtv.contracts.ChannelSearch;
import com.lorranix.ngtv.contracts.PlayerPreferences;
import com.lorranix.ngtv.contracts.SourceContract;
import com.lorranix.ngtv.data.database.db.AppDatabase;
import com.lorranix.ngtv.domain.playlist.DownloadPlaylistResolution2;
import com.lorranix.ngtv.domain.playlist.SourcesConfig;
import com.lorranix.ngtv.initializereciever.RecommendChannelHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Produces ChannelList.PlaylistSource from PlaylistModule.provideIChannelRepository using eleven
 * dependencies. Two of them, DownloadPlaylistResolution2 and RecommendChannelHelper, are types
 * that other factories in this package produce.
 */
public final class ProvideMainFactory implements Factory<ChannelList.PlaylistSource> {
  private final PlaylistModule module;

  private final Provider<AppDatabase> databaseProvider;

  /**
   * Field names do not follow the types here. epgContractProvider supplies ChannelPreferences, and
   * channelContractProvider supplies HomescreenPreferences. Keep that pairing when editing.
   */
  private final Provider<PlayerPreferences.ChannelPreferences> epgContractProvider;

  private final Provider<PlayerPreferences.HomescreenPreferences> channelContractProvider;

  private final Provider<SchedulerProvider> commonProvider;

  private final Provider<SourceContract.SourceManager> sourceProvider;

  private final Provider<ChannelSearch.ChannelSearchSource> screenProvider;

  private final Provider<ChannelSearch.ChannelSearchByName> settingsProvider;

  private final Provider<DownloadPlaylistResolution2> playlistServiceProvider;

  private final Provider<SourcesConfig> playlistProvider;

  private final Provider<RecommendChannelHelper> initializerProvider;

  private final Provider<Context> contextProvider;

  public ProvideMainFactory(PlaylistModule module,
      Provider<AppDatabase> databaseProvider,
      Provider<PlayerPreferences.ChannelPreferences> epgContractProvider,
      Provider<PlayerPreferences.HomescreenPreferences> channelContractProvider,
      Provider<SchedulerProvider> commonProvider, Provider<SourceContract.SourceManager> sourceProvider,
      Provider<ChannelSearch.ChannelSearchSource> screenProvider,
      Provider<ChannelSearch.ChannelSearchByName> settingsProvider,
      Provider<DownloadPlaylistResolution2> playlistServiceProvider,
      Provider<SourcesConfig> playlistProvider,
      Provider<RecommendChannelHelper> initializerProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
    this.epgContractProvider = epgContractProvider;
    this.channelContractProvider = channelContractProvider;
    this.commonProvider = commonProvider;
    this.sourceProvider = sourceProvider;
    this.screenProvider = screenProvider;
    this.settingsProvider = settingsProvider;
    this.playlistServiceProvider = playlistServiceProvider;
    this.playlistProvider = playlistProvider;
    this.initializerProvider = initializerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ChannelList.PlaylistSource get() {
    // All eleven providers are queried on every call, in declaration order. Each get() may build a
    // new object, so one call here can construct a whole graph.
    return provideMain(module, databaseProvider.get(), epgContractProvider.get(), channelContractProvider.get(), commonProvider.get(), sourceProvider.get(), screenProvider.get(), settingsProvider.get(), playlistServiceProvider.get(), playlistProvider.get(), initializerProvider.get(), contextProvider.get());
  }

  public static ProvideMainFactory create(PlaylistModule module,
      Provider<AppDatabase> databaseProvider,
      Provider<PlayerPreferences.ChannelPreferences> epgContractProvider,
      Provider<PlayerPreferences.HomescreenPreferences> channelContractProvider,
      Provider<SchedulerProvider> commonProvider, Provider<SourceContract.SourceManager> sourceProvider,
      Provider<ChannelSearch.ChannelSearchSource> screenProvider,
      Provider<ChannelSearch.ChannelSearchByName> settingsProvider,
      Provider<DownloadPlaylistResolution2> playlistServiceProvider,
      Provider<SourcesConfig> playlistProvider,
      Provider<RecommendChannelHelper> initializerProvider,
      Provider<Context> contextProvider) {
    return new ProvideMainFactory(module, databaseProvider, epgContractProvider, channelContractProvider, commonProvider, sourceProvider, screenProvider, settingsProvider, playlistServiceProvider, playlistProvider, initializerProvider, contextProvider);
  }

  /**
   * Arguments are positional, and names such as channelRepository, screen and settings do not
   * describe their types. Check types, not names, before reordering.
   */
  public static ChannelList.PlaylistSource provideMain(PlaylistModule instance, AppDatabase appDatabase,
      PlayerPreferences.ChannelPreferences channelContract,
      PlayerPreferences.HomescreenPreferences channelRepository, SchedulerProvider commonScheduler, SourceContract.SourceManager sourceContract,
      ChannelSearch.ChannelSearchSource screen, ChannelSearch.ChannelSearchByName settings,
      DownloadPlaylistResolution2 downloadPlaylistManager, SourcesConfig playlistConfig,
      RecommendChannelHelper initializer, Context context) {
    // A null from the module throws NullPointerException instead of being injected.
    return Preconditions.checkNotNull(instance.provideIChannelRepository(appDatabase,  channelContract,  channelRepository,  commonScheduler,  sourceContract,  screen,  settings,  downloadPlaylistManager,  playlistConfig,  initializer,  context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
