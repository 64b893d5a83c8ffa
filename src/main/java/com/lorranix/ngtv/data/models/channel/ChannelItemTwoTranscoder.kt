/*
 * Holds one channel entry read from JSON by Gson, with localized names, stream links keyed by
 * string, a logo, a category and local flags such as favourite or blocked. Equality and hashing
 * both pick the first identity that is set, in the order id, urls, name, so two entries with the
 * same id match even when their links differ.
 */
package com.lorranix.ngtv.data.models.channel

import com.google.gson.annotations.SerializedName
import com.lorranix.ngtv.data.models.categories.PlaylistCategory

import java.io.Serializable
import java.util.HashMap

class ChannelItemTwoTranscoder : Serializable {

    var uid = 0

    var id: Int? = null
    /**
     * Gson builds objects through the no-arg constructor, so this and the other initializers
     * supply the values for keys missing from the JSON.
     */
    var type = "default"


    /**
     * Read from the JSON key "key"; it has no accessor, so outside code sees it only in toString.
     */
    @SerializedName("key")
    private var keycode: String? = null

    @SerializedName("name")
    var name = "Stub"
        private set
    @SerializedName("names")
    var names: HashMap<String, String> = HashMap()
        private set
    @SerializedName("link")
    var urls: HashMap<String, String>? = HashMap()
        private set
    @SerializedName("logo")
    var logo: String? = null
        private set


    private var aspectRatio = 0

    private var number = 0

    /**
     * The JSON key must match this spelling exactly, or category stays null.
     */
    @SerializedName("ganre")
    var category: PlaylistCategory? = null
        private set
    private var isFavorite = false
    private var isPaidChannel = false
    private var blocked = false
    @SerializedName("adult_only")
    var adultOnly = 0

    @SerializedName("timeshift")
    private var timeshift = 0

    private var isUnlockedAdult = false

    constructor()

    /**
     * Only the fields assigned below are set; number, aspectRatio and the flags keep their
     * defaults.
     */
    constructor(
        id: Int?,
        name: String,
        names: HashMap<String, String>,
        urls: HashMap<String, String>,
        logo: String?,
        keycode: String,
        category: PlaylistCategory,
        aspect: String,
        type: String
    ) {
        this.name = name
        this.names = names
        this.urls = urls
        this.logo = logo
        this.category = category
        this.id = id
        this.keycode = keycode
        this.type = type
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val that = other as ChannelItemTwoTranscoder
        // A non-null id decides alone: ids 5 and 5 are equal even with different urls, while 5 and
        // null are unequal.
        if (id != null) return id == that.id
        if (that.id != null) return false
        // With both ids null, the maps are compared by content, so two separate maps holding the
        // same entries count as equal.
        if (urls != null) return urls == that.urls
        if (that.urls != null) return false
        if (name != null) return name == that.name
        return if (that.name != null) false else number == that.number
    }

    /**
     * The hash follows equals: it comes from the first identity that is set, checked in order:
     * id, then urls, then name.
     */
    override fun hashCode(): Int {
        var result = 0
        // Keep id unchanged while the object is a key in a hash-based set or map, because the hash
        // is taken from it first.
        result = id?.hashCode() ?: urls?.hashCode() ?: name.hashCode()
        return result
    }

    override fun toString(): String {
        return "ChannelItem{" +
                "uid=" + uid +
                ", id=" + id +
                ", name='" + name + '\''.toString() +
                ", url='" + urls + '\''.toString() +
                ", logo='" + logo + '\''.toString() +
                ", category='" + category + '\''.toString() +
                ", type='" + type + '\''.toString() +
                ", favorite=" + isFavorite +
                ", aspectRatio=" + aspectRatio +
                ", number=" + number +
                ", keycode=" + keycode +
                ", blocked=" + blocked +
                '}'.toString()
    }

    companion object {

        private val emptyLabel = "EMPTY"

        // Placeholder channel whose text fields are all "EMPTY"
        private val emptyChannel = ChannelItemTwoTranscoder(
            -1, emptyLabel, HashMap(), HashMap(),
            emptyLabel, "4:3", PlaylistCategory(
                emptyLabel
            ), emptyLabel, emptyLabel
        )
    }

}
