package com.lorranix.ngtv.kinozal.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Playable streams of a film, an episode or a trailer. parentId is the series id when this is an
 * episode.
 */
class VideoPlaylists {
    @Expose
    @SerializedName("id")
    var id: Int? = null
    @Expose
    @SerializedName("parent_id")
    var parentId: Int? = null
    @Expose
    @SerializedName("title")
    var title: String? = null
    @Expose
    @SerializedName("url")
    var url: String? = null
    @Expose
    @SerializedName("stream_type")
    var streamType: String? = null
    @Expose
    @SerializedName("sources")
    var sources: List<Source>? = null
    @Expose
    @SerializedName("audio_tracks")
    var audioTracks: List<AudioTrack>? = null
    @Expose
    @SerializedName("titles")
    var titleInfo: HierarchyTitles? = null

    // The url of the audio track picked first
    var languageSelect: String? = null
        private set

    val hierarchyTitles: HierarchyTitles?
        get() = titleInfo

    fun setLanguageSelect(language: String?) {
        languageSelect = language
    }

    class Source {
        @Expose
        @SerializedName("language")
        var language: String? = null
        @Expose
        @SerializedName("url")
        var url: String? = null
        var selected: Boolean = false
            private set

        fun markSelected(selected: Boolean) {
            this.selected = selected
        }
    }
}
