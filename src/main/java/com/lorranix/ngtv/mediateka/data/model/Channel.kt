package com.lorranix.ngtv.mediateka.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The channel a media-library program was recorded from. Stored as JSON with the watched
 * programs, so it stays Gson- and Serializable-friendly. Two channels are equal when their ids are.
 */
class Channel : Serializable {

    @SerializedName("id")
    @Expose
    var id: Int = -1

    @SerializedName("title")
    @Expose
    var title: String? = null

    @SerializedName("name")
    @Expose
    var name: String? = null

    @SerializedName("logo")
    @Expose
    var logoUrl: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Channel) return false
        return id == other.id
    }

    override fun hashCode(): Int = id
}
