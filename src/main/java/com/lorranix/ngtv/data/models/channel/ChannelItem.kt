package com.lorranix.ngtv.data.models.channel

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey
import com.devbrackets.android.exomedia.core.video.AspectRatio
import com.google.gson.annotations.SerializedName
import com.lorranix.ngtv.data.models.categories.PlaylistCategory
import com.lorranix.ngtv.kinozal.FilmItem
import com.lorranix.ngtv.mediateka.data.model.Channel
import java.io.Serializable
import java.util.HashMap

/**
 * One playable channel of the playlist. It is also the Room entity `channel` (the playlist cache,
 * see ChannelDaoImpl); the per-user flags (favourite, blocked, locked) live in metadata_channel
 * and are applied by MetadataChannelRepository.
 */
@Entity(tableName = "channel", indices = [Index(value = ["id"], unique = true)])
open class ChannelItem : Serializable {

    @PrimaryKey(autoGenerate = true)
    var uid: Int = 0

    @SerializedName("id")
    var id: Int? = null

    /**
     * The key must stay spelled "ganre" to match the JSON.
     */
    @SerializedName("ganre")
    var category: PlaylistCategory? = null

    @SerializedName("key")
    var keycode: String? = null

    @SerializedName("name")
    var name: String = ""

    @SerializedName("url")
    var url: String? = null

    @SerializedName("logo")
    var logo: String? = null

    /**
     * The stream type, e.g. "hls".
     */
    @SerializedName("type")
    var type: String = ""

    /**
     * Ordinal of exomedia's AspectRatio.
     */
    @SerializedName("aspectRatio")
    var aspectRatio: Int = 0

    /**
     * The number the channel is shown and dialled under; the playlist key when none was given.
     */
    @SerializedName("number")
    var number: String? = null
        get() = field ?: keycode

    var preferAudioLang: String? = null

    var preferVideoHeightMax: Int = 0

    @Ignore
    @SerializedName("names")
    var names: HashMap<String, String> = HashMap()

    /**
     * Catch-up depth offered by the operator; 0 means no catch-up.
     */
    @Ignore
    @SerializedName("timeshift")
    var catchUpDuration: Int = 0

    @Ignore
    @SerializedName("adult_only")
    var adultOnly: Int = 0

    @Ignore
    var isFavorite: Boolean = false

    /**
     * Unblocking a blocked channel leaves it waiting to be put back in its category until
     * [restored] is set.
     */
    @Ignore
    var isBlocked: Boolean = false
        set(value) {
            if (field && !value) restored = false
            field = value
        }

    @Ignore
    var restored: Boolean = true

    @Ignore
    var isLocked: Boolean = false

    /**
     * A channel of the tariff list that the subscription does not include.
     */
    @Ignore
    var isPaid: Boolean = false

    @Ignore
    var order: Int = 0

    open var title: String
        get() = name
        set(value) {
            name = value
        }

    val channelId: Int?
        get() = id

    val channelUrl: String?
        get() = url

    var logoUrl: String?
        get() = logo
        set(value) {
            logo = value
        }

    val epgId: Int?
        get() = id

    val streamType: String?
        get() = type

    val sortableName: String
        get() = name

    val isHd: Boolean
        get() = HD_NAME.containsMatchIn(name)

    val isFilm: Boolean
        get() = this is FilmItem

    val isPendingRestore: Boolean
        get() = !restored

    fun isCatchUpAvailable(): Boolean = catchUpDuration > 0

    open fun hasPlaybackControls(): Boolean = isCatchUpAvailable()

    open fun isCategory(): Boolean = false

    open fun isFromPlaylist(): Boolean = this !== EMPTY && !isCategory() && !isFilm

    /**
     * The channel as the media library stores it with a programme.
     */
    fun toProgramChannel(): Channel = Channel().also {
        it.id = id ?: -1
        it.title = title
        it.name = name
        it.logoUrl = logo
    }

    /**
     * Equality is decided by the first identity that is set, checked in order: id, then url, then
     * name, then number.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val that = other as ChannelItem
        if (id != null) return id == that.id
        if (that.id != null) return false
        if (url != null) return url == that.url
        if (that.url != null) return false
        if (name != that.name) return false
        return number == that.number
    }

    override fun hashCode(): Int = id?.hashCode() ?: url?.hashCode() ?: name.hashCode()

    override fun toString(): String {
        return "ChannelItem{uid=$uid, id=$id, name='$name', url='$url', logo='$logo', " +
                "category='$category', type='$type', favorite=$isFavorite, aspectRatio=$aspectRatio, " +
                "number=$number, keycode=$keycode, blocked=$isBlocked, paid=$isPaid}"
    }

    class Builder {
        fun build(
            id: Int?,
            name: String,
            names: HashMap<String, String>?,
            url: String?,
            logoUrl: String? = null,
            keycode: String? = null,
            category: PlaylistCategory? = null,
            aspect: String? = null,
            type: String? = null,
            hasArchive: Int = 0,
            adultOnly: Int = 0
        ): ChannelItem = ChannelItem().also {
            it.id = id
            it.name = name
            it.names = names ?: HashMap()
            it.url = url
            it.logo = logoUrl
            it.keycode = keycode
            it.category = category
            it.aspectRatio = aspectOrdinal(aspect)
            it.type = type ?: ""
            it.catchUpDuration = hasArchive
            it.adultOnly = adultOnly
        }

        private fun aspectOrdinal(aspect: String?): Int = when (aspect?.trim()) {
            "4:3" -> AspectRatio.ASPECT_RATIO_4_3.ordinal
            else -> AspectRatio.ASPECT_RATIO_16_9.ordinal
        }
    }

    class Sorting {
        companion object {
            /**
             * Custom order first, then the channel number (numbers before names without one), then
             * the name ignoring case.
             */
            fun defaultComparator(): Comparator<ChannelItem> =
                compareBy<ChannelItem> { it.order }
                    .thenBy(nullsLast()) { it.number?.trim()?.toIntOrNull() }
                    .thenBy(String.CASE_INSENSITIVE_ORDER) { it.sortableName }
        }
    }

    companion object {
        private const val serialVersionUID = 1L

        private val HD_NAME = Regex("\\bHD\\b", RegexOption.IGNORE_CASE)

        private val EMPTY = ChannelItem()

        @JvmField
        val builder = Builder()

        /**
         * The channel being played, kept up to date by the channel interactor.
         */
        @Volatile
        var currentChannel: ChannelItem = EMPTY

        /**
         * The shared "no channel" placeholder; callers compare against it by identity.
         */
        fun empty(): ChannelItem = EMPTY
    }
}
