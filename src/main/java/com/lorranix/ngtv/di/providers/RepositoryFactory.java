/*
 * Assembles a ChannelsContract.Interactor from thirteen collaborators: playlist, metadata, source
 * and EPG services, resources, schedulers, preferences, analytics, auth, features, storage and
 * monitoring. The constructor or create() only stores the module and the providers. On get() every
 * provider is resolved in field order, left to right, and the values go through the static
 * provideRepository into the module. Because resolution is eager and sequential, the first
 * provider that throws aborts the call and the later ones are not consulted. The
 * MetadataChannelRepository input has the type that DatabaseFactory supplies.
 */
package com.lorranix.ngtv.di.providers;

import com.lorranix.common.SchedulerProvider;
import com.lorranix.common.android.ResourceProvider;
import com.lorranix.common.ui.AppStorage;
import com.lorranix.core.AuthConfig;
import com.lorranix.ngtv.contracts.EpgContract;
import com.lorranix.ngtv.contracts.SourceContract;
import com.lorranix.ngtv.contracts.ChannelsContract;
import com.lorranix.ngtv.data.repository.metadatachannel.MetadataChannelRepository;
import com.lorranix.ngtv.data.preference.PreferencesStore;
import com.lorranix.ngtv.domain.analytics.AppAnalytics;
import com.lorranix.ngtv.domain.playlist.DownloadPlaylistResolution;
import com.lorranix.ngtv.misc.features.FeaturesManager;
import com.lorranix.ngtv.misc.monitoring.MonitoringManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies a ChannelsContract.Interactor by passing thirteen resolved dependencies to
 * ProvidersModule.provideChannelListPresenter. Each field's declared type, not its name, decides
 * which parameter it feeds, so keep types and positions aligned when editing.
 */
public final class RepositoryFactory implements Factory<ChannelsContract.Interactor> {
  private final ProvidersModule module;

  /**
   * Feeds the first argument of provideChannelListPresenter, a
   * ChannelsContract.PlaylistRepository.
   */
  private final Provider<ChannelsContract.PlaylistRepository> contractProvider;

  /**
   * Feeds the second argument, the MetadataChannelRepository.
   */
  private final Provider<MetadataChannelRepository> dataProvider;

  /**
   * Feeds the third argument, the SourceContract.SourceManager.
   */
  private final Provider<SourceContract.SourceManager> sourceContractProvider;

  /**
   * Holds an EpgContract.EpgInteractor provider and feeds the fourth argument.
   */
  private final Provider<EpgContract.EpgInteractor> playlistSourceProvider;

  /**
   * Holds a DownloadPlaylistResolution provider and feeds the fifth argument.
   */
  private final Provider<DownloadPlaylistResolution> playlistProvider;

  /**
   * This field and the seven after it feed arguments six to thirteen in declared order, from
   * ResourceProvider through MonitoringManager.
   */
  private final Provider<ResourceProvider> resourceProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<PreferencesStore> preferencesStoreProvider;

  private final Provider<AppAnalytics> appAnalyticsProvider;

  private final Provider<AuthConfig> authConfigProvider;

  private final Provider<FeaturesManager> featuresManagerProvider;

  private final Provider<AppStorage> appStorageProvider;

  private final Provider<MonitoringManager> monitoringManagerProvider;

  /**
   * Only stores the providers and resolves none of them, so dependencies are fetched on each get()
   * rather than at construction time.
   */
  public RepositoryFactory(
      ProvidersModule module,
      Provider<ChannelsContract.PlaylistRepository> contractProvider,
      Provider<MetadataChannelRepository> dataProvider,
      Provider<SourceContract.SourceManager> sourceContractProvider,
      Provider<EpgContract.EpgInteractor> playlistSourceProvider,
      Provider<DownloadPlaylistResolution> playlistProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<PreferencesStore> preferencesStoreProvider,
      Provider<AppAnalytics> appAnalyticsProvider,
      Provider<AuthConfig> authConfigProvider,
      Provider<FeaturesManager> featuresManagerProvider,
      Provider<AppStorage> appStorageProvider,
      Provider<MonitoringManager> monitoringManagerProvider) {
    this.module = module;
    this.contractProvider = contractProvider;
    this.dataProvider = dataProvider;
    this.sourceContractProvider = sourceContractProvider;
    this.playlistSourceProvider = playlistSourceProvider;
    this.playlistProvider = playlistProvider;
    this.resourceProvider = resourceProvider;
    this.schedulerProvider = schedulerProvider;
    this.preferencesStoreProvider = preferencesStoreProvider;
    this.appAnalyticsProvider = appAnalyticsProvider;
    this.authConfigProvider = authConfigProvider;
    this.featuresManagerProvider = featuresManagerProvider;
    this.appStorageProvider = appStorageProvider;
    this.monitoringManagerProvider = monitoringManagerProvider;
  }

  @Override
  public ChannelsContract.Interactor get() {
    // Arguments are evaluated left to right, so the providers are resolved in field order and
    // afresh on every call; the interactor is returned and not kept.
    return provideRepository(
        module,
        contractProvider.get(),
        dataProvider.get(),
        sourceContractProvider.get(),
        playlistSourceProvider.get(),
        playlistProvider.get(),
        resourceProvider.get(),
        schedulerProvider.get(),
        preferencesStoreProvider.get(),
        appAnalyticsProvider.get(),
        authConfigProvider.get(),
        featuresManagerProvider.get(),
        appStorageProvider.get(),
        monitoringManagerProvider.get());
  }

  /**
   * Takes the same parameter list, in the same order, as the constructor and forwards it
   * unchanged.
   */
  public static RepositoryFactory create(
      ProvidersModule module,
      Provider<ChannelsContract.PlaylistRepository> contractProvider,
      Provider<MetadataChannelRepository> dataProvider,
      Provider<SourceContract.SourceManager> sourceContractProvider,
      Provider<EpgContract.EpgInteractor> playlistSourceProvider,
      Provider<DownloadPlaylistResolution> playlistProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<PreferencesStore> preferencesStoreProvider,
      Provider<AppAnalytics> appAnalyticsProvider,
      Provider<AuthConfig> authConfigProvider,
      Provider<FeaturesManager> featuresManagerProvider,
      Provider<AppStorage> appStorageProvider,
      Provider<MonitoringManager> monitoringManagerProvider) {
    return new RepositoryFactory(
        module,
        contractProvider,
        dataProvider,
        sourceContractProvider,
        playlistSourceProvider,
        playlistProvider,
        resourceProvider,
        schedulerProvider,
        preferencesStoreProvider,
        appAnalyticsProvider,
        authConfigProvider,
        featuresManagerProvider,
        appStorageProvider,
        monitoringManagerProvider);
  }

  /**
   * Can be called with values already resolved, bypassing the providers; the module call and its
   * null check live here so get() and direct callers share them.
   */
  public static ChannelsContract.Interactor provideRepository(
      ProvidersModule module,
      ChannelsContract.PlaylistRepository contract,
      MetadataChannelRepository data,
      SourceContract.SourceManager sourceContract,
      EpgContract.EpgInteractor playlistSource,
      DownloadPlaylistResolution playlist,
      ResourceProvider resourceProvider,
      SchedulerProvider schedulerProvider,
      PreferencesStore preferencesStore,
      AppAnalytics appAnalytics,
      AuthConfig authConfig,
      FeaturesManager featuresManager,
      AppStorage appStorage,
      MonitoringManager monitoringManager) {
    // A null interactor from the module is replaced by a NullPointerException with the message
    // below, so get() never returns null.
    return Preconditions.checkNotNull(
        module.provideChannelListPresenter(
            contract,
            data,
            sourceContract,
            playlistSource,
            playlist,
            resourceProvider,
            schedulerProvider,
            preferencesStore,
            appAnalytics,
            authConfig,
            featuresManager,
            appStorage,
            monitoringManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
