package com.lorranix.ngtv.mediateka.data.model.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.lorranix.ngtv.data.models.epg.ProgramPoster
import com.lorranix.ngtv.mediateka.data.model.Genre
import com.lorranix.ngtv.mediateka.data.model.Quality

/**
 * Detail of one program, fetched from the program's own detail URL. Keys follow the EPG detail
 * (ProgramInfo); a missing key leaves its field null.
 */
class MediatekaDetailProgramsResponse {
    @Expose
    @SerializedName("date")
    var date: String? = null

    @Expose
    @SerializedName("images")
    var posters: List<ProgramPoster>? = null

    @Expose
    @SerializedName("tags")
    var tags: List<Genre>? = null

    @Expose
    @SerializedName("quality")
    var quality: Quality? = null

    @Expose
    @SerializedName("rating")
    var rating: Float? = null

    @Expose
    @SerializedName("desc")
    var description: String? = null

    @Expose
    @SerializedName("desc_part")
    var subtitle: String? = null
}
