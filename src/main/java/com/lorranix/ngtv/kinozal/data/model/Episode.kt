/*
 * One episode of a season as the catalogue sends it, plus a progress value set on the device.
 */
package com.lorranix.ngtv.kinozal.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Episode {
    @Expose
    @SerializedName("id")
    var id: Int? = null
    @Expose
    @SerializedName("number")
    var number: Int? = null
    @Expose
    @SerializedName("title")
    var title: String? = null
    @Expose
    @SerializedName("poster")
    var poster: Poster? = null
    /**
     * progress is not part of the episode JSON; only updateProgress sets it.
     */
    var progress: Int? = null
        private set

    fun updateProgress(progress: Int?) {
        this.progress = progress
    }
}
