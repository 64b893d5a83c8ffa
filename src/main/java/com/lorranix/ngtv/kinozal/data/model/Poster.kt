package com.lorranix.ngtv.kinozal.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Image reference as the catalogue sends it for videos, episodes and persons.
 */
class Poster(
    @Expose
    @SerializedName("url")
    val url: String? = null
)
