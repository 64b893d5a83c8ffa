/*
 * One audio track of a playable stream, as the catalogue sends it.
 */
package com.lorranix.ngtv.kinozal.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AudioTrack {
    @Expose
    @SerializedName("name")
    var name: String? = null
    @Expose
    @SerializedName("language")
    var language: String? = null
    @Expose
    @SerializedName("url")
    var url: String? = null
    @Expose
    @SerializedName("default")
    var isDefault: Boolean? = null
    var selected: Boolean = false
}
