/*
 * Holds Gson-mapped title parts and joins them into one display title; the companion builds a
 * similar header from a FilmItem's parent title and film name.
 */
package com.lorranix.ngtv.kinozal.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.lorranix.ngtv.kinozal.FilmItem

class HierarchyTitles {

    @Expose
    @SerializedName("VIDEO")
    var video: String? = null

    @Expose
    @SerializedName("SERIES")
    var series: String? = null

    @Expose
    @SerializedName("EPISODE")
    var episode: String? = null

    @Expose
    @SerializedName("SEASON")
    var season: String? = null

    fun fullName(divider : String = DIVIDER): String? {
        // Needs season, series and episode all set, and starts with a space; otherwise video, then
        // series, else null.
        return if((season != null) &&(series != null) && (episode != null))
            " $series $divider $season $divider $episode"
        else
            video ?: series
    }

    companion object {
        val DIVIDER: String
            get() = " > "

        fun fullName(filmItem: FilmItem): String = getHeaderForKinozal(filmItem)

        fun getHeaderForKinozal(filmItem: FilmItem): String {
            var hierarchyTitle = ""
            // A null or blank parent title yields just the film name, with no divider.
            if (filmItem.getParentTitle().isNullOrBlank())
                hierarchyTitle = filmItem.filmname
            else
                hierarchyTitle = filmItem.getParentTitle() + DIVIDER + filmItem.filmname
            return hierarchyTitle
        }
    }
}
