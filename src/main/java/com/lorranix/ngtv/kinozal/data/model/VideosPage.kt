/*
 * One page of poster cards. The Favourites and Watched pages built from the database keep
 * isLastPage true, so they end after one page.
 */
package com.lorranix.ngtv.kinozal.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class VideosPage {
    @Expose
    @SerializedName("page")
    var page: Int = 0
    @Expose
    @SerializedName("is_last_page")
    var isLastPage: Boolean = true
    @Expose
    @SerializedName("items")
    var videoItems: List<VideoItem> = emptyList()
}
