package com.lorranix.ngtv.kinozal.data.model

import com.google.gson.annotations.SerializedName

/**
 * Sort orders of the catalogue. toString() is the value sent as the "sort" query parameter; the
 * label shown to the user comes from the server's filters answer.
 */
enum class KinozalSortType(private val query: String) {
    @SerializedName("popular")
    POPULAR("popular"),
    @SerializedName("new")
    NEW("new"),
    @SerializedName("rating")
    RATING("rating");

    var label: String = ""
        private set

    fun setValue(value: String) {
        label = value
    }

    override fun toString(): String = query
}
