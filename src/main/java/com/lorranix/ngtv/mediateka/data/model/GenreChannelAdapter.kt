package com.lorranix.ngtv.mediateka.data.model

import android.content.Context
import com.lorranix.ngtv.data.models.channel.ChannelItem

/**
 * A media-library genre shown as a row of the TV channel menu; clicking it opens the library on
 * that genre.
 */
class GenreChannelAdapter(val genre: Genre, context: Context?) : ChannelItem() {
    init {
        id = genre.id
        name = genre.nameId?.let { context?.getString(it) } ?: genre.name
        logoUrl = genre.drawableUrlSd
    }
}
