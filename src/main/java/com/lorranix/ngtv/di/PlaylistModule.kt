/*
 * Wires the playlist layer for Dagger. The app's ChannelsContract.PlaylistRepository is a
 * PlaylistRepository built from the database, preferences, source and playlist providers, plus two
 * helpers that this same module makes. DownloadPlaylistResolution and RecommendChannelHelper are
 * produced here and reach the repository provider as parameters, so Dagger creates them first.
 * SourcesConfig goes to both the repository and the resolution. No provider carries a scope, so
 * each injection point gets newly built objects.
 */
package com.lorranix.ngtv.di

import android.content.Context
import com.lorranix.common.SchedulerProvider
import com.lorranix.common.android.ConnectionChecker
import com.lorranix.ngtv.contracts.ChannelsContract
import com.lorranix.ngtv.contracts.PermissionContract
import com.lorranix.ngtv.contracts.PlaylistContract
import com.lorranix.ngtv.contracts.PreferencesContract
import com.lorranix.ngtv.contracts.SourceContract
import com.lorranix.ngtv.data.database.db.AppDatabase
import com.lorranix.ngtv.data.playlist.PlaylistRepository
import com.lorranix.ngtv.domain.playlist.DownloadPlaylistManager
import com.lorranix.ngtv.domain.playlist.DownloadPlaylistResolution
import com.lorranix.ngtv.domain.playlist.SourcesConfig
import com.lorranix.ngtv.initializereciever.RecommendChannelHelper
import com.lorranix.ngtv.mvp.router.ActivityRouter
import dagger.Module
import dagger.Provides

@Module

open class PlaylistModule {

    /**
     * Callers depend only on the interface. Arguments go to the constructor by position, so their
     * order must follow PlaylistRepository's parameter list.
     */
    @Provides
    fun provideIChannelRepository(
        appDatabase: AppDatabase,
        sharedPrefManager: PreferencesContract.PlaybackPreferences,
        sharedPrefManagerHomescreen: PreferencesContract.HomescreenChannelPreference,
        schedulerProvider: SchedulerProvider,
        sourceManager: SourceContract.SourceManager,
        defaultPlaylistProvider: PlaylistContract.DefaultPlaylistProvider,
        customPlaylistProvider: PlaylistContract.CustomPlaylistProvider,
        downloadPlaylistResolution: DownloadPlaylistResolution,
        sourcesConfig: SourcesConfig,
        recommendChannelHelper: RecommendChannelHelper,
        context: Context
    ): ChannelsContract.PlaylistRepository {
        return PlaylistRepository(
            appDatabase,
            sharedPrefManager,
            sharedPrefManagerHomescreen,
            schedulerProvider,
            sourceManager,
            defaultPlaylistProvider,
            customPlaylistProvider,
            downloadPlaylistResolution,
            sourcesConfig,
            recommendChannelHelper,
            context
        )
    }

    /**
     * Built from connectivity, permission and source settings, this object is consumed by
     * provideIChannelRepository above.
     */
    @Provides
    fun downloadPlaylistResolution(
        connectionChecker: ConnectionChecker,
        permissionManager: PermissionContract.PermissionManager,
        sourcesConfig: SourcesConfig
    ): DownloadPlaylistResolution {
        return DownloadPlaylistResolution(
            connectionChecker,
            permissionManager,
            sourcesConfig
        )
    }

    /**
     * Needs both Context and AppDatabase, and is also consumed by the repository provider.
     */
    @Provides
    fun providesRecommendChannelHelper(
        context: Context,
        appDatabase: AppDatabase
    ): RecommendChannelHelper {
        return RecommendChannelHelper(
            context,
            appDatabase
        )
    }

    /**
     * Stands apart from the repository chain and pairs the ActivityRouter with the permission
     * manager.
     */
    @Provides
    fun downloadPlaylistManager(
        activityRouter: ActivityRouter,
        permissionManager: PermissionContract.PermissionManager
    ): DownloadPlaylistManager {
        return DownloadPlaylistManager(
            activityRouter,
            permissionManager
        )
    }
}
