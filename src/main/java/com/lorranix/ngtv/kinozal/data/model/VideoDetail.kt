/*
 * A Gson model of the videos/{id} answer. VideoItem.from copies id, title, name, poster, rating,
 * quality and duration from it into a poster card.
 */
package com.lorranix.ngtv.kinozal.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Detail of one film or series as the catalogue returns it.
 */
class VideoDetail {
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
    @SerializedName("name_original")
    var nameOriginal: String? = null
    @Expose
    @SerializedName("description")
    var description: String? = null
    @Expose
    @SerializedName("poster")
    var poster: Poster? = null
    /**
     * Stays 0 when the JSON has no rating.
     */
    @Expose
    @SerializedName("rating")
    var rating: Float = 0f
    @Expose
    @SerializedName("quality")
    var quality: VideoItem.Quality? = null
    @Expose
    @SerializedName("duration")
    var duration: Long? = null
    @Expose
    @SerializedName("category_id")
    var categoryId: Int? = null
    @Expose
    @SerializedName("language_id")
    var languageId: String? = null
    @Expose
    @SerializedName("trailer_id")
    var trailerId: Int? = null
    @Expose
    @SerializedName("persons")
    var persons: List<Person>? = null
    @Expose
    @SerializedName("recommendations")
    var recommendations: List<VideoItem>? = null
    /**
     * Empty when the answer has no seasons key. An explicit JSON null is still written in by Gson.
     */
    @Expose
    @SerializedName("seasons")
    var seasons: List<Season> = emptyList()
}
