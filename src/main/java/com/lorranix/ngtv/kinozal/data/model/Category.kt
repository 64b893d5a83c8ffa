/*
 * Describes a content category: Gson fills id, title, genres and image from the @Expose fields,
 * while the other fields hold local UI data such as icons and ordering. Fixed entries are
 * singleton objects that set reserved ids in their init blocks. These ids are negative except for
 * All, which uses 0. Equality and hashing rest on id alone, except in SearchCategory, which
 * compares queries. SearchCategory and ResumeWatch are built per use and derive their titles
 * instead of storing them.
 */
package com.lorranix.ngtv.kinozal.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.lorranix.ngtv.kinozal.FilmItem
import ua.`in`.wifihouse.tv.R

open class Category {
    @Expose
    @SerializedName("id")
    var id: Int = 0
    @Expose
    @SerializedName("title")
    open var title: String? = null
    @Expose
    @SerializedName("genres")
    var genres: List<Int>? = null
    @Expose
    @SerializedName("image")
    val drawableUrlSd: String? = null
    var isDivider: Boolean = false
    /**
     * This is the default icon, which some predefined objects replace in their init blocks.
     */
    var drawableResId: Int = R.drawable.ic_mediateka
    /**
     * This is a string resource id set only by the predefined objects, and it is null otherwise.
     */
    var nameId: Int? = null
    var orderIndex: Int = 0
    val categoryId: Int get() = id
    val imageUrl: String? get() = drawableUrlSd

    open val isPredefined: Boolean
        get() = false

    open val isVisible: Boolean
        get() = true

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Category) return false
        // Only id is compared, so a JSON category with id -2 equals Favorite, and title or genres
        // never matter.
        return id == other.id
    }

    override fun hashCode() = id

    override fun toString(): String {
        return "Category(id=$id, title=$title)"
    }

    companion object {}

    object Divider :
        Category() {
        val instance get() = this
        init {
            isDivider = true
            id = -1
        }
    }

    object Favorite :
        Category() {
        val instance get() = this

        override val isPredefined: Boolean = true

        init {
            this.id = -2
            this.nameId = R.string.category_favorites
            this.drawableResId = R.drawable.ic_category_favorites
        }
    }

    object WatchedMe :
        Category() {
        val instance get() = this

        override val isPredefined: Boolean = true

        init {
            this.id = -3
            this.nameId = R.string.watched_me
            this.drawableResId = R.drawable.ic_recent_watched
        }
    }

    object All :
        Category() {
        val instance get() = this
            override val isPredefined: Boolean = true

            init {
                // Id 0 is also the default id, so any Category whose id was never set equals All.
                id = 0
                title = "All"
                nameId = R.string.genre_all
            }
        }
    object BackToTV :
        Category() {
        val instance get() = this

        override val isPredefined: Boolean = true

        init {
            this.id = -5
            this.nameId = R.string.back_to_tv
            this.drawableResId = R.drawable.ic_category_all
        }
    }

    object Settings :
        Category() {
        val instance get() = this

        override val isPredefined: Boolean = true

        init {
            this.id = -7
            this.nameId = R.string.settings
            this.drawableResId = R.drawable.ic_settings
        }
    }

    class SearchCategory(var partTitle: String) : Category() {

        override val isPredefined: Boolean = true
        override val isVisible: Boolean = false

        /**
         * With partTitle "Search" and this default query, the title reads Search -"All".
         */
        var query: String = "All"

        // The stored value is kept, but the shown title is always built from partTitle and query
        override var title: String? = ""
           get() {
               return "$partTitle -\"$query\""
           }

        init {
            this.id = -4
        }

        /**
         * Id and partTitle are ignored here, so two searches are equal only when their query
         * strings match.
         */
        override fun equals(other: Any?): Boolean {
            if (other == null)
                return false
            if (other is SearchCategory) {
                return other.query == query
            } else {
                return false
            }
        }
    }

    /**
     * Carries a FilmItem to resume, and every instance shares id -6, so any two ResumeWatch values
     * compare equal.
     */
    class ResumeWatch(val filmItem: FilmItem,
                      val partTitle: String
                              ) : Category() {

        // The stored value is kept, but the shown title is always partTitle
        override var title: String? = null
            get() {
                return partTitle
            }

        override val isPredefined: Boolean = true

        init {
            this.id = -6
            this.drawableResId = R.drawable.exo_icon_play
        }
    }

}

