/*
 * Answer of the persons/{id} request made by KinozalLoaderImpl.personInfo: the person's names,
 * info text, poster, and the poster cards of their videos.
 */
package com.lorranix.ngtv.kinozal.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PersonFilmography {
    @Expose
    @SerializedName("name")
    var name: String? = null
    @Expose
    @SerializedName("name_original")
    var nameOriginal: String? = null
    @Expose
    @SerializedName("info")
    var info: String? = null
    @Expose
    @SerializedName("poster")
    var poster: Poster? = null
    @Expose
    @SerializedName("videos")
    var videos: List<VideoItem>? = null
}
