package com.lorranix.ngtv.kinozal.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A range of release years offered by the years filter; value orders the periods in the list.
 */
data class YearsPeriod(
    @Expose
    @SerializedName("id")
    val id: Int? = null,
    @Expose
    @SerializedName("title")
    val title: String? = null,
    @Expose
    @SerializedName("value")
    val value: Int? = null,
    @Expose
    @SerializedName("year_min")
    val yearMin: Int? = null,
    @Expose
    @SerializedName("year_max")
    val yearMax: Int? = null
)
