/*
 * Country offered by the catalogue filters answer; a missing id or name parses as null.
 */
package com.lorranix.ngtv.kinozal.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Country(
    @Expose
    @SerializedName("id")
    val id: Int? = null,
    @Expose
    @SerializedName("name")
    val name: String? = null
)
