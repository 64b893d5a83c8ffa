/*
 * Builds the channel playlist as an RxJava Single. It fetches the playlist from the current source
 * URL and, depending on custom-playlist, B2C, subscription and stored-tariff settings, may zip it
 * with a tariff channel list. Tariff channels missing from the playlist are appended and flagged
 * as paid. Names are then localized and entries filtered. When the two-transcoder feature is on,
 * that result is zipped with a second list, and matching channels are expanded into one entry per
 * URL key. Nothing is fetched until the returned Single is subscribed.
 */
package com.lorranix.ngtv.data.playlist

import com.google.gson.Gson
import com.lorranix.common.ui.AppStorage
import com.lorranix.core.AuthConfig
import com.lorranix.ngtv.contracts.PlaylistContract
import com.lorranix.ngtv.contracts.SourceContract
import com.lorranix.ngtv.utils.UtilsChannels
import com.lorranix.ngtv.data.models.categories.PlaylistCategory
import com.lorranix.ngtv.data.models.channel.ChannelItem
import com.lorranix.ngtv.data.models.channel.ChannelItemTwoTranscoder
import com.lorranix.ngtv.data.network.DefaultPlaylistClient
import com.lorranix.ngtv.domain.helpers.ScreenHelper
import com.lorranix.ngtv.domain.helpers.AnalyticsHelper
import com.lorranix.ngtv.domain.playlist.SourcesConfig
import com.lorranix.ngtv.misc.features.Features
import com.lorranix.ngtv.misc.features.FeaturesManager
import com.lorranix.omegatvb2c.domain.repositories.TariffRepository
import com.lorranix.omegatvb2c.domain.model.ChannelInfo
import com.lorranix.omegatvb2c.domain.model.Tariff
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import java.util.Locale

class DefaultPlaylistRepository(
    private val defaultPlaylistClient: DefaultPlaylistClient,
    private val tariffRepository: TariffRepository,
    private val sourceManager: SourceContract.SourceManager,
    private val screenHelper: ScreenHelper,
    private val authConfig: AuthConfig,
    private val appStorage: AppStorage,
    private val sourcesConfig: SourcesConfig,
    private val featuresManager: FeaturesManager
) : PlaylistContract.DefaultPlaylistProvider {

    companion object {
        private const val QUALITY_HIGH = "high"
        /**
         * Shared by every instance through the companion object; its current value is sent as the
         * quality parameter of every playlist request.
         */
        private var quality: String = ""
    }

    /**
     * Entry point of the provider; the feature flag is read on each call, so the path can change
     * between calls.
     */
    override fun getPlaylist(): Single<List<ChannelItem>> {
        return if (featuresManager.isEnabled(Features.MONITORING_TWO_TRANSCODER)) {
            getPlaylistWithTwoTranscoder()
        } else {
            getPlaylistDefault()
        }
    }

    private fun getPlaylistDefault(): Single<List<ChannelItem>> {
        val locale = Locale.getDefault()
        val currentLanguage = locale.language

        // Tariff channel lists are merged only for custom playlists or B2C; every other case takes
        // the plain fetch at the bottom.
        if (sourcesConfig.isCustomPlaylist() || authConfig.isB2c) {
            // A non-B2C user without a subscription gets the playlist zipped with the full channel
            // list from getListChannels.
            if (!authConfig.isB2c && !authConfig.isSubscribed) {
                return Single.zip(
                        defaultPlaylistClient.api().getPlaylist(
                            url = sourceManager.getSourceUrl(),
                            language = currentLanguage,
                            quality = quality
                        ),
                        tariffRepository.getListChannels(),
                        mergeWithPaidChannel()
                )
                    .map {
                        // prepareChannels runs after the merge, so appended paid channels are also
                        // localized and filtered.
                        prepareChannels(it, currentLanguage)
                    }
            } else {
                // The tariff is read back from JSON in storage. If nothing usable is stored it can
                // be null, and the safe call below then compares null with 0.0f, which is false,
                // so the plain fetch is used.
                val tariff = Gson().fromJson(
                    appStorage.getString(AppStorage.currentTariffKey),
                    Tariff::class.java
                )

                // Only a tariff priced at exactly 0.0 per month merges the max-tariff channel
                // list, so channels beyond that plan show up as paid.
                return if (tariff?.pricePerMonth == 0.0f) {
                    Single.zip(
                            defaultPlaylistClient.api().getPlaylist(
                                url = sourceManager.getSourceUrl(),
                                language = currentLanguage,
                                quality = quality
                            ),
                            tariffRepository.getListChannelsByMaxTariff(),
                            mergeWithPaidChannel()
                    )
                        .map {
                            prepareChannels(it, currentLanguage)
                        }
                } else {
                     // A priced tariff gets the playlist alone, with no paid channels appended.
                     defaultPlaylistClient.api()
                        .getPlaylist(
                            url = sourceManager.getSourceUrl(),
                            language = currentLanguage,
                            quality = quality
                        )
                        .map {
                            prepareChannels(it, currentLanguage)
                        }
                }
            }
        } else {
            return defaultPlaylistClient.api()
                .getPlaylist(
                        url = sourceManager.getSourceUrl(),
                        language = currentLanguage,
                        quality = quality
                )
                .map {
                    prepareChannels(it, currentLanguage)
                }
        }
    }

    /**
     * Names are overwritten on the incoming items themselves. The filtering then works on a copy,
     * so the caller's list keeps its size.
     */
    private fun prepareChannels(channels: List<ChannelItem>, lang: String): List<ChannelItem> {
        channels.forEach {
            it.name = UtilsChannels().resolve(it.name, it.names, lang)
        }

        // When default channels are not allowed, every channel whose type differs from "", null
        // included, is logged and dropped.
        if (!sourcesConfig.allowsDefaultChannels()) {
            val filteredPlaylist = channels.toMutableList()
            val iterator = filteredPlaylist.iterator()
            while (iterator.hasNext()) {
                val channel = iterator.next()
                if ("" != channel.type) {
                    AnalyticsHelper.Logger.error(DefaultPlaylistRepository::class.java.simpleName, "Removing default channel: $channel")
                    iterator.remove()
                }
            }
            return filteredPlaylist
        } else {
            val filteredPlaylist = channels.toMutableList()
            // Walking indices from the end means removeAt never shifts an element not yet visited.
            // For example, removing index 3 leaves indices 0 to 2 unchanged.
            for (i in filteredPlaylist.indices.reversed()) {
                if (filteredPlaylist[i].keycode == null) {
                    filteredPlaylist.removeAt(i)
                }
            }
            return filteredPlaylist
        }
    }

    /**
     * The playlist comes first, followed by tariff channels it does not already contain. Whether a
     * channel counts as contained depends on ChannelItem equality. Each appended channel gets
     * isPaid set to true.
     */
    private fun mergeWithPaidChannel(): BiFunction<List<ChannelItem>, List<ChannelInfo>, List<ChannelItem>> =
        BiFunction { playlistChannels, listChannelInfo ->
            listChannelInfo
                .map { toChannelItemLocalize(it) }
                .filter { !playlistChannels.contains(it) }
                .also { it.forEach { channel -> channel.isPaid = true } }
                .let {
                    ArrayList(playlistChannels) + it
                }
        }

    /**
     * Passing a null name map means only info.name and the device language feed resolve. The genre
     * becomes the category and skey becomes the keycode.
     */
    fun toChannelItemLocalize(info: ChannelInfo): ChannelItem {
        val locale = Locale.getDefault()
        val currentLanguage = locale.language

        val localizeName = UtilsChannels().resolve(
            value = info.name,
            valueMap = null,
            lang = currentLanguage
        )

        return ChannelItem.builder.build(
            info.cid,
            localizeName,
            null,
            null,
            logoUrl = info.image,
            keycode = info.skey,
            category = PlaylistCategory(
                info.genre.name,
                info.genre.gid
            )
        )
    }

    /**
     * Both sources must succeed, since zip fails as soon as either Single fails. The default
     * playlist path, including tariff merging, runs first in that composition.
     */
    private fun getPlaylistWithTwoTranscoder(): Single<List<ChannelItem>> {
        return  Single.zip(
                getPlaylistDefault(),
                defaultPlaylistClient.api().getPlaylistTwoTranscoder("https://streams.example/playlist_only_two_transcoder/list.json"),
                mergeWithTwoTranscoder()
        )
    }

    private fun mergeWithTwoTranscoder(): BiFunction<List<ChannelItem>, List<ChannelItemTwoTranscoder>, List<ChannelItem>> =
        TwoTranscoderMerger

    /**
     * A stateless singleton, so the same merger instance is returned on every call.
     */
    private object TwoTranscoderMerger :
        BiFunction<List<ChannelItem>, List<ChannelItemTwoTranscoder>, List<ChannelItem>> {
        override fun apply(
            channels: List<ChannelItem>,
            twoTranscoderChannels: List<ChannelItemTwoTranscoder>
        ): List<ChannelItem>  = this.mergeWithTwoTranscoder(channels, twoTranscoderChannels)

        fun mergeWithTwoTranscoder(channels:List<ChannelItem>, twoTranscoderChannels:List<ChannelItemTwoTranscoder>): List<ChannelItem> {
            // A channel with no id match is kept as it is. A match is replaced by one item per URL
            // key, in the map's key order. If the match has null or empty urls, the mapped list is
            // empty rather than null, so the channel disappears from the result.
            return channels.flatMap { channelItem ->
                val channelItemTwoTranscoder = twoTranscoderChannels.firstOrNull { channelItem.id == it.id }

                channelItemTwoTranscoder?.let {
                    // Worked example: channel id 7 named "News" with keys "HD" and "SD" yields id
                    // 7 "News HD" and id 100007 "News SD". Each item takes the URL stored under
                    // its key.
                    it.urls.orEmpty().keys.mapIndexed { index, key ->
                        ChannelItem.builder.build(
                            // Each transcoder variant gets its own id range
                            (channelItem.id ?: 0) + index * 100000,
                            "${channelItem.name} $key",
                            channelItem.names.mapValues { names ->
                                "${names.value} $key"
                            } as HashMap<String, String>,
                            it.urls?.get(key),
                            logoUrl = channelItem.logoUrl,
                            keycode = channelItem.keycode ?: "",
                            category = channelItem.category!!,
                            aspect = "",
                            type = channelItem.type
                        )
                    }
                } ?: listOf(channelItem)
            }
        }
    }
}
