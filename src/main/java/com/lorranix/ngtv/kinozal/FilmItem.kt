package com.lorranix.ngtv.kinozal

import com.devbrackets.android.exomedia.core.video.AspectRatio
import com.lorranix.ngtv.data.models.categories.PlaylistCategory
import com.lorranix.ngtv.data.models.channel.ChannelItem
import com.lorranix.ngtv.kinozal.data.model.VideoPlaylists

/**
 * A Kinozal film, episode or trailer handed to the TV player as a channel. For an episode id is
 * the series and idSerial the episode; categoryName is the chosen source url and url the stream
 * type.
 */
class FilmItem(
    id: Int?,
    val idSerial: Int? = null,
    val filmname: String,
    val categoryName: String?,
    val playlistCategory: PlaylistCategory,
    url: String,
    val seasonCount: Int = 1,
    val seasonSerialList: List<Int> = emptyList(),
    val episodeCount: Int = 1,
    val episodesSerialList: List<Int> = emptyList(),
    val urlBest: List<VideoPlaylists.Source>? = null,
    val displayName: String,
    val durationPassed: Long = 0L,
    val language: String,
    val isTrailer: Boolean,
    val licence: Boolean,
    val isEpisode: Boolean = false,
    aspectRatio: AspectRatio = AspectRatio.HORIZONTAL
) : ChannelItem() {

    val videoAspectRatio: AspectRatio = aspectRatio

    init {
        this.id = id
        name = filmname
        this.url = categoryName
        type = url
    }

    val videoId: Int? get() = id
    val serialId: Int? get() = idSerial
    val seasonNumber: Int get() = seasonCount

    // Shown before the title in the info bar: the category, or "Trailer"
    fun getParentTitle(): String? = playlistCategory.name
}
