package com.lorranix.ngtv.mediateka.data.model.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.lorranix.ngtv.mediateka.data.model.MediatekaProgram

/**
 * One page of a genre's programs; page runs from 1 to pages.
 */
class ProgramsResponse {
    @Expose
    @SerializedName("page")
    var page: Int = 0

    @Expose
    @SerializedName("pages")
    var pages: Int = 0

    @Expose
    @SerializedName("programs")
    var programs: MutableList<MediatekaProgram> = mutableListOf()
}
