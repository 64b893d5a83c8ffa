package com.lorranix.ngtv.data.models.channel

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A channel pushed to the Android TV home screen, with the programme card shown for it (table
 * recommend_channels).
 */
@Entity(tableName = "recommend_channels")
class RecommendChannel {
    @PrimaryKey
    @ColumnInfo(name = "channel_id")
    var channelId: Int? = null

    @ColumnInfo(name = "homescreen_channel_id")
    var homescreenChannelId: Long? = null

    var title: String? = null

    var description: String? = null

    @ColumnInfo(name = "programm_id")
    var programmId: Long? = null

    @ColumnInfo(name = "programm_uri")
    var programmUri: String? = null

    @ColumnInfo(name = "poster_art_uri")
    var posterArtUri: String? = null
}
