package com.lorranix.ngtv.kinozal.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ua.`in`.wifihouse.tv.R

/**
 * One poster card of the catalogue. Stored as JSON in kinozal_positions.videoItem, so every field
 * is Gson-serialisable.
 */
open class VideoItem {
    @Expose
    @SerializedName("id")
    var id: Int? = null
    @Expose
    @SerializedName("title")
    var title: String? = null
    @Expose
    @SerializedName("name")
    var name: String? = null
    @Expose
    @SerializedName("poster")
    var poster: Poster? = null
    @Expose
    @SerializedName("progress")
    var progress: Int? = null
    @Expose
    @SerializedName("rating")
    var rating: Float = 0f
    @Expose
    @SerializedName("quality")
    var quality: Quality? = null
    @Expose
    @SerializedName("duration")
    var duration: Long? = null

    class Quality(
        @Expose
        @SerializedName("label")
        val label: String? = null
    ) {
        val colorRes: Int
            get() = R.color.color_accent_new
    }

    // Loading footer at the end of a paged list
    object FooterProgressItem : VideoItem()

    // "More" card that opens the whole category
    class PlaceholderItem(val category: Category) : VideoItem()

    companion object {
        fun from(detail: VideoDetail): VideoItem = VideoItem().apply {
            id = detail.id
            title = detail.title
            name = detail.name
            poster = detail.poster
            rating = detail.rating
            quality = detail.quality
            duration = detail.duration
        }
    }
}
