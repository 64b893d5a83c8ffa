/*
 * Supplies the channel playlist, choosing a remote provider by the current source type, and keeps
 * the last watched channel and category in playback preferences. getPlaylist sets a strategy on
 * the download resolution and fetches from the matching provider. On success,
 * replaceCachedPlaylist keeps the list in memory, rewrites the database cache when caching is
 * enabled, and pushes recommendations when a home screen channel is set. Errors, including any
 * thrown during that success handling, go to resolution.tryResolve. At construction the resolution
 * is handed a Single over the stored channels.
 */
package com.lorranix.ngtv.data.playlist

import android.content.Context
import com.lorranix.common.SchedulerProvider
import com.lorranix.core.SourceType
import com.lorranix.ngtv.contracts.ChannelsContract
import com.lorranix.ngtv.contracts.PlaylistContract
import com.lorranix.ngtv.contracts.PreferencesContract
import com.lorranix.ngtv.contracts.SourceContract
import com.lorranix.ngtv.data.database.db.AppDatabase
import com.lorranix.ngtv.data.models.channel.ChannelItem
import com.lorranix.ngtv.domain.playlist.DownloadPlaylistResolution
import com.lorranix.ngtv.domain.playlist.SourcesConfig
import com.lorranix.ngtv.initializereciever.RecommendChannelHelper
import io.reactivex.Completable
import io.reactivex.Single

class PlaylistRepository(
    private val appDatabase: AppDatabase,
    private val sharedPrefManager: PreferencesContract.PlaybackPreferences,
    private val sharedPrefManagerHomescreen: PreferencesContract.HomescreenChannelPreference,
    private val schedulerProvider: SchedulerProvider,
    private val sourceManager: SourceContract.SourceManager,
    private val defaultPlaylistRepository: PlaylistContract.DefaultPlaylistProvider,
    private val customPlaylistRepository: PlaylistContract.CustomPlaylistProvider,
    private val resolution: DownloadPlaylistResolution,
    private val sourcesConfig: SourcesConfig,
    private val recommendChannelHelper: RecommendChannelHelper,
    private val context: Context
) : ChannelsContract.PlaylistRepository {
    val customRegionalChannel = 4808
    /**
     * Overwritten with each successfully fetched list.
     */
    private var savedList: List<ChannelItem> = arrayListOf()

    init {
        // Runs at construction, so the resolution has the stored-channel Single before any
        // getPlaylist call.
        resolution.cachedPlaylist = loadAllChannels()
    }

    override fun getPlaylist(): Single<List<ChannelItem>> {
        val sourceType = sourceManager.getSourceType()
        return when (sourceType) {
            SourceType.CUSTOM, SourceType.OPERATOR, SourceType.FIRMWARE -> {
                // Custom, operator and firmware sources share strategy 1 and fetch from the URL
                // the source manager gives for that type.
                resolution.setStrategy(1)
                customPlaylistRepository.getPlaylist(sourceManager.getSourceUrlFor(sourceType))
                    .doOnSuccess {
                        replaceCachedPlaylist(it)
                    }
                    .onErrorResumeNext { resolution.tryResolve(it) }

            }
            SourceType.DEFAULT -> {
                // The default source uses strategy 0 and a provider that needs no URL.
                resolution.setStrategy(0)
                defaultPlaylistRepository.getPlaylist()
                    .map { requireChannels(it) }
                    .doOnSuccess {
                        replaceCachedPlaylist(it)
                    }
                    .onErrorResumeNext { resolution.tryResolve(it) }
            }
        }

    }

    private fun requireChannels(list: List<ChannelItem>): List<ChannelItem> {
        list.size
        return list
    }

    /**
     * Runs in the success callback, so it executes on whichever thread delivered the provider's
     * result.
     */
    private fun replaceCachedPlaylist(list: List<ChannelItem>) {
        savedList = list
        if (sourcesConfig.isCachingEnabled()) {
            addPlaylistToCache(list)
        }

        // -1 stands for no home screen channel
        val channelId = sharedPrefManagerHomescreen.getHomescreenChannelId()
        if (channelId != -1L) {
            applyRecommendations(list, channelId)
        }
    }

    private fun applyRecommendations(list: List<ChannelItem>, channelId: Long) {
        recommendChannelHelper.applyRecommendations(list, channelId)
    }

    private fun addPlaylistToCache(channels: List<ChannelItem>) {
        // The insert is chained with andThen, so it starts only after the delete completes and the
        // cache ends up holding only the new list. Nothing waits on this chain, so getPlaylist can
        // emit before the database write finishes.
        clearCachedPlaylist()
            .subscribeOn(schedulerProvider.io())
            .andThen(Completable.fromAction { insertChannelsToDb(channels) })
            .subscribe()
    }

    private fun insertChannelsToDb(list: List<ChannelItem>) {
        appDatabase.channelDao().insertAll(list)
    }

    fun loadAllChannels(): Single<List<ChannelItem>> {
        // firstOrError takes only the first emission, giving a one-shot read, and signals an error
        // if the stream completes without emitting.
        return appDatabase.channelDao().all.firstOrError()
    }

    override fun clearCachedPlaylist(): Completable {
        // fromAction defers the delete until subscription; calling this method alone removes
        // nothing.
        return Completable.fromAction {
            appDatabase.channelDao().deleteAll()
        }
    }

    /**
     * Clears both the ID and the URL of the last channel, and both the ID and the name of the last
     * category; later reads return whatever the preferences give once cleared.
     */
    override fun clearDataOfPlaylist() {
        sharedPrefManager.clearLastWatchedChannel()
        sharedPrefManager.clearLastCategory()
    }

    override fun getLastCategoryId(): Int {
        return sharedPrefManager.lastCategoryChannelId
    }

    override fun getLastCategoryName(): String? {
        return sharedPrefManager.lastCategoryChannelName
    }

    override fun getLastChannelId(): Int {
        return sharedPrefManager.lastWatchedChannelId
    }

    override fun getLastChannelURL(): String? {
        return sharedPrefManager.lastWatchedChannelUrl
    }

    override fun saveLastCategory(categoryId: Int) {
        sharedPrefManager.lastCategoryChannelId = categoryId
    }

    /**
     * The URL and the integer ID of the last channel are stored separately; this overload writes
     * only the URL.
     */
    override fun saveLastChannel(channelUrl: String) {
        sharedPrefManager.lastWatchedChannelUrl = channelUrl
    }

    override fun saveLastChannel(channelId: Int) {
        sharedPrefManager.lastWatchedChannelId = channelId
    }

    override fun saveLastCategory(name: String) {
        sharedPrefManager.lastCategoryChannelName = name
    }

    companion object {
        private val TAG: String = PlaylistRepository::class.java.simpleName
    }
}
