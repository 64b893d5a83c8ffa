/*
 * One season of a series, with its episodes; the episodes may be filled in after parsing.
 */
package com.lorranix.ngtv.kinozal.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Season {
    @Expose
    @SerializedName("id")
    var id: Int? = null
    @Expose
    @SerializedName("number")
    var number: Int? = null
    @Expose
    @SerializedName("name")
    var name: String? = null
    @Expose
    @SerializedName("episodes")
    var episodes: List<Episode>? = null
        /**
         * The list comes from the season JSON, or is replaced by updateEpisodes, for example with
         * the result of getEpisodesBySeason.
         */
        private set

    fun updateEpisodes(episodes: List<Episode>) {
        this.episodes = episodes
    }
}
