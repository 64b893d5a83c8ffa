/*
 * Playlist category that differs only by setting its own drawable icon.
 */
package com.lorranix.ngtv.data.models.categories

import ua.`in`.wifihouse.tv.R

class MediaAndTbCategory(name: String) : PlaylistCategory(name) {
    init {
        drawableResId = R.drawable.ic_mediateka_bottom_menu_port
    }
}
