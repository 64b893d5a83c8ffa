/*
 * Stores per-channel user settings (aspect ratio, favourite, blocked, locked, preferred audio
 * language and maximum video height) in the app database and copies them back onto channel items.
 * Writes and deletes are wrapped in Completables, so they run only when subscribed, while saved
 * rows are read as a Flowable from the DAO. One nested mapper turns items into rows and applies
 * rows to items. While applying, it records whether any matched row was favourite or blocked, and
 * those flags stay set until reset.
 */
package com.lorranix.ngtv.data.repository.metadatachannel

import com.lorranix.ngtv.data.database.db.AppDatabase
import com.lorranix.ngtv.data.models.MetadataChannel
import com.lorranix.ngtv.data.models.channel.ChannelItem
import io.reactivex.Completable
import io.reactivex.Flowable

class MetadataChannelRepository(private val database: AppDatabase) {

    /**
     * The mapper's favourite and blocked flags are shared by every apply, has-query and reset call
     * on this repository.
     */
    private val mapperMetadataChannel: MapperMetadataChannel = MapperMetadataChannel()

    val listMetadataChannels: Flowable<List<MetadataChannel>>
        get() = database.metadataChannelDao().all

    fun updateMetadataChannel(channelItem: ChannelItem): Completable =
            Completable.fromAction {
                // Runs on subscription, and each call builds a new row from the item's current
                // fields.
                database.metadataChannelDao().insert(mapperMetadataChannel.toMetadataChannel(channelItem))
            }

    fun applyMetadataOnListChannels(channelItemList: List<ChannelItem>,
                                    metadataChannelList: List<MetadataChannel>): List<ChannelItem> {
        // Every item is compared with every row, so the cost is items times rows, and a later
        // matching row overwrites values set by an earlier one. Items are changed in place and the
        // same list is returned.
        for (channelItem in channelItemList) {
            for (metadataChannel in metadataChannelList) {
                mapperMetadataChannel.applyMetadataOnChannelItem(channelItem, metadataChannel)
            }
        }
        return channelItemList
    }

    fun clearMetadataChannels(): Completable {
        // The flags are cleared at once, before the returned delete is subscribed, so they read
        // false even if the delete never runs.
        mapperMetadataChannel.reset()
        return Completable.fromAction {
            database.metadataChannelDao().deleteAll()
        }
    }

    fun hasBlockedChannelsSaved(): Boolean {
        return mapperMetadataChannel.hasBlockedChannels()
    }

    fun hasFavoriteChannelsSaved(): Boolean {
        return mapperMetadataChannel.hasFavoriteChannels()
    }

    fun reset() {
        mapperMetadataChannel.reset()
    }

    // The names the channel interactor uses.
    val metadata: Flowable<List<MetadataChannel>>
        get() = listMetadataChannels

    fun update(channelItem: ChannelItem): Completable = updateMetadataChannel(channelItem)

    fun applyMetadata(channelItemList: List<ChannelItem>, metadataChannelList: List<MetadataChannel>): List<ChannelItem> =
            applyMetadataOnListChannels(channelItemList, metadataChannelList)

    fun hasFavorites(): Boolean = hasFavoriteChannelsSaved()

    fun hasBlocked(): Boolean = hasBlockedChannelsSaved()

    fun clear() = reset()

    /**
     * Before a reloaded playlist gets its metadata: the saved-favourite and saved-blocked flags
     * are counted anew for it.
     */
    fun syncMetadata(): Completable = Completable.fromAction { reset() }

    class MapperMetadataChannel {

        private var hasBlocked = false
        private var hasFavorite = false

        fun toMetadataChannel(channelItem: ChannelItem): MetadataChannel {
            val metadataChannel = MetadataChannel()
            // The id takes priority. When the item has one, the url is left unset on the row, so
            // that row can later match only by id. For example, an item with id "x" and url "u"
            // gives a row holding only "x".
            if (channelItem.channelId != null) {
                metadataChannel.channelId = channelItem.channelId
            } else if (channelItem.channelUrl != null) {
                metadataChannel.channelUrl = channelItem.channelUrl
            }
            metadataChannel.aspectRatio = channelItem.aspectRatio
            metadataChannel.uid = channelItem.uid
            metadataChannel.isFavorite = channelItem.isFavorite
            metadataChannel.isBlocked = channelItem.isBlocked
            metadataChannel.isLocked = channelItem.isLocked
            metadataChannel.preferVideoHeightMax = channelItem.preferVideoHeightMax
            metadataChannel.preferAudioLang = channelItem.preferAudioLang
            return metadataChannel
        }

        fun reset() {
            hasFavorite = false
            hasBlocked = false
        }

        fun applyMetadataOnChannelItem(channelItem: ChannelItem, metadataChannel: MetadataChannel) {
            // Metadata is matched by channel id, or by url when no id matches
            if (metadataChannel.channelId != null && metadataChannel.channelId == channelItem.channelId ||
                    metadataChannel.channelUrl != null && metadataChannel.channelUrl == channelItem.channelUrl) {
                channelItem.aspectRatio = metadataChannel.aspectRatio
                channelItem.isLocked = metadataChannel.isLocked
                // The flags only ever go from false to true here, so a later non-favourite or
                // non-blocked match does not clear them.
                if (metadataChannel.isFavorite) {
                    hasFavorite = true
                }
                channelItem.isFavorite = metadataChannel.isFavorite
                if (metadataChannel.isBlocked) {
                    hasBlocked = true
                }
                channelItem.isBlocked = metadataChannel.isBlocked
                channelItem.preferAudioLang = metadataChannel.preferAudioLang
                channelItem.preferVideoHeightMax = metadataChannel.preferVideoHeightMax
            }
        }

        fun hasBlockedChannels() = hasBlocked

        fun hasFavoriteChannels() = hasFavorite
    }
}
