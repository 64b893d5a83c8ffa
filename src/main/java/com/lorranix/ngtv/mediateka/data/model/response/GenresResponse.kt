/*
 * Gson response body that reads the JSON "tags" array into genre, which stays empty when the key
 * is absent.
 */
package com.lorranix.ngtv.mediateka.data.model.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.lorranix.ngtv.mediateka.data.model.Genre

class GenresResponse {
    @Expose
    @SerializedName("tags")
    var genre: List<Genre> = emptyList()
}
