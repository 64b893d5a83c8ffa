/*
 * Genre model read by Gson from id, name and image, plus four singleton subclasses for built-in
 * entries that set fixed ids and resources. Equality and hashing both use runtime class plus id.
 * The companion converts any genre into a ChannelItem.
 */
package com.lorranix.ngtv.mediateka.data.model

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.lorranix.ngtv.data.models.channel.ChannelDivider
import com.lorranix.ngtv.data.models.channel.ChannelItem
import ua.`in`.wifihouse.tv.R

open class Genre {

    @Expose
    @SerializedName("id")
    var id: Int = -1

    @Expose
    @SerializedName("name")
    var name: String = "Genre"

    @Expose
    @SerializedName("image")
    var image: Image? = null

    /**
     * Only subclasses can change this; among those shown, only WatchedMe turns it off.
     */
    var canSorted = true
        protected set

    inner class Image {
        @Expose
        @SerializedName("low")
        var low: String? = null
    }

    /**
     * Null unless a singleton sets a string resource; a genre read from JSON keeps null.
     */
    @get:StringRes
    var nameId: Int? = null

    @get:DrawableRes
    var drawableResId: Int = R.drawable.ic_mediateka_bottom_menu_port

    /**
     * Null when there is no image or its low field is null.
     */
    val drawableUrlSd: String?
        get() = image?.low

    /**
     * Returns name as is and ignores nameId.
     */
    val locateName: String
        get() = name

    /**
     * Open so that Divider can override it to true.
     */
    open var isDivider = false

    /**
     * The singletons use ids 0 to -3; equals also compares classes, so a plain Genre left at the
     * default id -1 never equals BackToTV.
     */
    object All: Genre() {
        init {
            id = 0
            name = "All"
            nameId = R.string.genre_all
        }
    }

    object WatchedMe: Genre() {
        init {
            id = -2
            nameId = R.string.watched_me
            drawableResId = R.drawable.ic_recent_watched
            canSorted = false
        }
    }

    object BackToTV: Genre() {
        init {
            id = -1
            nameId = R.string.back_to_tv
            drawableResId = R.drawable.ic_category_all
        }
    }

    object Divider: Genre() {
        override var isDivider = true

        init {
            id = -3
        }
    }

    companion object {
        /**
         * Divider maps to the shared ChannelDivider. Any other genre is wrapped with the given,
         * possibly null, context.
         */
        fun toChannel(genre: Genre, context: Context?): ChannelItem =
            if (genre is Divider) ChannelDivider else GenreChannelAdapter(genre, context)
    }

    /**
     * Matches equals: All gives 31 * 0 + its class hash.
     */
    override fun hashCode(): Int {
        var result = id
        result = 31 * result + javaClass.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Genre

        if (id != other.id) return false

        return true
    }
}
