package com.lorranix.ngtv.kinozal.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ua.`in`.wifihouse.tv.R

/**
 * Catalogue genre. Equality is by id, so a genre from the filters list matches the same genre
 * from a category.
 */
open class Genre(
    @Expose
    @SerializedName("id")
    val id: Int = 0,
    @Expose
    @SerializedName("title")
    val title: String? = null,
    val nameId: Int? = null
) {
    override fun equals(other: Any?): Boolean = other is Genre && other.id == id

    override fun hashCode(): Int = id

    override fun toString(): String = "Genre(id=$id, title=$title)"

    // The "all genres" chip; Filters.Builder drops the genre filter when it is picked
    object All : Genre(-1, "All", R.string.genre_all) {
        val instance get() = this
    }

    companion object {
        val comparator: Comparator<Genre> = compareBy { it.title ?: "" }
    }
}
