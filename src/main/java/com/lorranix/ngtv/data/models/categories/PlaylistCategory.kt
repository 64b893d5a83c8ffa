package com.lorranix.ngtv.data.models.categories

/**
 * A genre from the playlist (JSON key "ganre" of a channel): id, localized names and icon.
 */
open class PlaylistCategory @JvmOverloads constructor(
    name: String,
    id: Int? = null,
    names: HashMap<String, String>? = null,
    iconUrl: String? = null
) : Category(name) {
    init {
        this.id = id
        this.names = names
        this.drawableUrlSd = iconUrl
    }
}
