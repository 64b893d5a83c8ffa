/*
 * Builds the channel-list bindings for the dependency graph. provideMetadataChannelRepository
 * wraps the app database, and the type it returns is also one of the thirteen parameters of
 * provideChannelListPresenter. That method hands all thirteen inputs to a new ChannelsInteractor
 * and exposes it only as ChannelsContract.Interactor. Neither method keeps state or checks its
 * arguments; each call constructs a new object. Both methods are open, so a subclass can replace
 * either binding.
 */
package com.lorranix.ngtv.di.providers

import com.lorranix.common.SchedulerProvider
import com.lorranix.common.android.ResourceProvider
import com.lorranix.common.ui.AppStorage
import com.lorranix.core.AuthConfig
import com.lorranix.ngtv.contracts.ChannelsContract
import com.lorranix.ngtv.contracts.EpgContract
import com.lorranix.ngtv.contracts.SourceContract
import com.lorranix.ngtv.data.database.db.AppDatabase
import com.lorranix.ngtv.data.preference.PreferencesStore
import com.lorranix.ngtv.data.repository.metadatachannel.MetadataChannelRepository
import com.lorranix.ngtv.domain.analytics.AppAnalytics
import com.lorranix.ngtv.domain.interactors.ChannelsInteractor
import com.lorranix.ngtv.domain.playlist.DownloadPlaylistResolution
import com.lorranix.ngtv.misc.features.FeaturesManager
import com.lorranix.ngtv.misc.monitoring.MonitoringManager

/**
 * The channel list of the app (ChannelsInteractor) and the channel metadata it merges into the
 * playlist.
 */
open class ProvidersModule {

    /**
     * Every call constructs a new repository over the given database. Whether consumers share one
     * instance depends on how the graph scopes this binding, not on this method.
     */
    open fun provideMetadataChannelRepository(database: AppDatabase): MetadataChannelRepository =
        MetadataChannelRepository(database)

    /**
     * The parameters follow RepositoryFactory's order; the EPG interactor and the source manager
     * change places in ChannelsInteractor's constructor.
     */
    open fun provideChannelListPresenter(
        playlistRepository: ChannelsContract.PlaylistRepository,
        metadataChannelRepository: MetadataChannelRepository,
        sourceManager: SourceContract.SourceManager,
        epgInteractor: EpgContract.EpgInteractor,
        downloadPlaylistResolution: DownloadPlaylistResolution,
        resourceProvider: ResourceProvider,
        schedulerProvider: SchedulerProvider,
        preferencesStore: PreferencesStore,
        appAnalytics: AppAnalytics,
        authConfig: AuthConfig,
        featuresManager: FeaturesManager,
        appStorage: AppStorage,
        monitoringManager: MonitoringManager
    ): ChannelsContract.Interactor = ChannelsInteractor(
        playlistRepository,
        metadataChannelRepository,
        epgInteractor,
        sourceManager,
        downloadPlaylistResolution,
        resourceProvider,
        schedulerProvider,
        preferencesStore,
        appAnalytics,
        authConfig,
        featuresManager,
        appStorage,
        monitoringManager
    )
}
