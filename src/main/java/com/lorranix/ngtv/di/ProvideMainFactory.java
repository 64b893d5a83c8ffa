/*
 * Assembles the playlist repository. get() resolves all providers in field order, and provideMain
 * passes the values to PlaylistModule.provideIChannelRepository in one fixed order, throwing
 * NullPointerException if the module returns null. Many field and parameter names do not match
 * their types, so the type, not the name, tells which value goes where. Because every dependency
 * type here differs, a reordered argument that lands in the wrong slot fails to compile rather
 * than silently swapping values.
 */
package com.lorranix.ngtv.di;

import android.content.Context;

import com.lorranix.common.SchedulerProvider;
import com.lorranix.ngtv.contracts.ChannelsContract;
import com.lorranix.ngtv.contracts.PlaylistContract;
import com.lorranix.ngtv.contracts.PreferencesContract;
import com.lorranix.ngtv.contracts.SourceContract;
import com.lorranix.ngtv.data.database.db.AppDatabase;
import com.lorranix.ngtv.domain.playlist.DownloadPlaylistResolution;
import com.lorranix.ngtv.domain.playlist.SourcesConfig;
import com.lorranix.ngtv.initializereciever.RecommendChannelHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Produces ChannelsContract.PlaylistRepository from PlaylistModule.provideIChannelRepository using eleven
 * dependencies. Two of them, DownloadPlaylistResolution and RecommendChannelHelper, are types
 * that other factories in this package produce.
 */
public final class ProvideMainFactory implements Factory<ChannelsContract.PlaylistRepository> {
  private final PlaylistModule module;

  private final Provider<AppDatabase> databaseProvider;

  /**
   * Supplies playback preferences, not an EPG contract.
   */
  private final Provider<PreferencesContract.PlaybackPreferences> epgContractProvider;

  /**
   * Supplies the home-screen channel preference.
   */
  private final Provider<PreferencesContract.HomescreenChannelPreference> channelContractProvider;

  /**
   * Supplies the SchedulerProvider.
   */
  private final Provider<SchedulerProvider> commonProvider;

  private final Provider<SourceContract.SourceManager> sourceProvider;

  /**
   * Supplies the default playlist provider.
   */
  private final Provider<PlaylistContract.DefaultPlaylistProvider> screenProvider;

  /**
   * Supplies the custom playlist provider.
   */
  private final Provider<PlaylistContract.CustomPlaylistProvider> settingsProvider;

  /**
   * Supplies the DownloadPlaylistResolution that ProvidePlaylistServiceFactory builds.
   */
  private final Provider<DownloadPlaylistResolution> playlistServiceProvider;

  /**
   * Supplies SourcesConfig, a type ProvidePlaylistServiceFactory also consumes.
   */
  private final Provider<SourcesConfig> playlistProvider;

  /**
   * Supplies the RecommendChannelHelper that ProvideInitializerFactory builds, itself from the
   * same AppDatabase type.
   */
  private final Provider<RecommendChannelHelper> initializerProvider;

  private final Provider<Context> contextProvider;

  public ProvideMainFactory(PlaylistModule module,
      Provider<AppDatabase> databaseProvider,
      Provider<PreferencesContract.PlaybackPreferences> epgContractProvider,
      Provider<PreferencesContract.HomescreenChannelPreference> channelContractProvider,
      Provider<SchedulerProvider> commonProvider, Provider<SourceContract.SourceManager> sourceProvider,
      Provider<PlaylistContract.DefaultPlaylistProvider> screenProvider,
      Provider<PlaylistContract.CustomPlaylistProvider> settingsProvider,
      Provider<DownloadPlaylistResolution> playlistServiceProvider,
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

  /**
   * Every call resolves all eleven providers before the module runs, so a failure in any one stops
   * the repository being built.
   */
  @Override
  public ChannelsContract.PlaylistRepository get() {
    return provideMain(module, databaseProvider.get(), epgContractProvider.get(), channelContractProvider.get(), commonProvider.get(), sourceProvider.get(), screenProvider.get(), settingsProvider.get(), playlistServiceProvider.get(), playlistProvider.get(), initializerProvider.get(), contextProvider.get());
  }

  public static ProvideMainFactory create(PlaylistModule module,
      Provider<AppDatabase> databaseProvider,
      Provider<PreferencesContract.PlaybackPreferences> epgContractProvider,
      Provider<PreferencesContract.HomescreenChannelPreference> channelContractProvider,
      Provider<SchedulerProvider> commonProvider, Provider<SourceContract.SourceManager> sourceProvider,
      Provider<PlaylistContract.DefaultPlaylistProvider> screenProvider,
      Provider<PlaylistContract.CustomPlaylistProvider> settingsProvider,
      Provider<DownloadPlaylistResolution> playlistServiceProvider,
      Provider<SourcesConfig> playlistProvider,
      Provider<RecommendChannelHelper> initializerProvider,
      Provider<Context> contextProvider) {
    return new ProvideMainFactory(module, databaseProvider, epgContractProvider, channelContractProvider, commonProvider, sourceProvider, screenProvider, settingsProvider, playlistServiceProvider, playlistProvider, initializerProvider, contextProvider);
  }

  /**
   * Parameter names mislead: channelContract is the playback preferences, channelRepository the
   * home-screen preference, and screen and settings the default and custom playlist providers.
   * Values pass to the module exactly in the order received.
   */
  public static ChannelsContract.PlaylistRepository provideMain(PlaylistModule instance, AppDatabase appDatabase,
      PreferencesContract.PlaybackPreferences channelContract,
      PreferencesContract.HomescreenChannelPreference channelRepository, SchedulerProvider commonScheduler, SourceContract.SourceManager sourceContract,
      PlaylistContract.DefaultPlaylistProvider screen, PlaylistContract.CustomPlaylistProvider settings,
      DownloadPlaylistResolution downloadPlaylistManager, SourcesConfig playlistConfig,
      RecommendChannelHelper initializer, Context context) {
    return Preconditions.checkNotNull(instance.provideIChannelRepository(appDatabase,  channelContract,  channelRepository,  commonScheduler,  sourceContract,  screen,  settings,  downloadPlaylistManager,  playlistConfig,  initializer,  context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
