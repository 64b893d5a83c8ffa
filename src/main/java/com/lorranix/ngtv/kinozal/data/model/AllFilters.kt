/*
 * A Gson model of the filters answer. A key absent from the JSON keeps its empty list, but an
 * explicit JSON null is written in by reflection despite the non-null type.
 */
package com.lorranix.ngtv.kinozal.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Everything the catalogue offers to browse by: categories, genres, countries, sort orders, year
 * periods and age limits.
 */
class AllFilters {
    @Expose
    @SerializedName("categories")
    var categories: List<Category> = emptyList()
    @Expose
    @SerializedName("countries")
    var countries: List<Country> = emptyList()
    @Expose
    @SerializedName("genres")
    var genres: List<Genre> = emptyList()
    /**
     * The sort_types key is read into this field.
     */
    @Expose
    @SerializedName("sort_types")
    var types: List<SortTypeName> = emptyList()
    @Expose
    @SerializedName("years")
    var years: List<YearsPeriod> = emptyList()
    @Expose
    @SerializedName("age_limits")
    var ageLimits: List<AgeLimit> = emptyList()

    /**
     * Pairs a sort order with the server's label. type is null when the JSON value matches none of
     * the enum's serialized names.
     */
    class SortTypeName {
        @Expose
        @SerializedName("type")
        var type: KinozalSortType? = null
        @Expose
        @SerializedName("name")
        var name: String? = null
    }
}
