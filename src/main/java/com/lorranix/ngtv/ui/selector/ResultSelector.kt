package com.lorranix.ngtv.ui.selector

import com.lorranix.ngtv.data.models.channel.ChannelItem

/**
 * The channel list for a typed number and the row to select: the channel with that number, else
 * the first whose number starts with the typed digits, else none (-1). With none (a negative number
 * too) the list is hidden.
 */
class ResultSelector(val number: Int, val items: ArrayList<ChannelItem>) {

    val isVisible: Boolean get() = selection >= 0

    val selection: Int = run {
        if (number < 0) return@run -1
        val typed = number.toString()
        val exact = items.indexOfFirst { it.number?.trim() == typed }
        if (exact != -1) exact else items.indexOfFirst { it.number?.trim()?.startsWith(typed) == true }
    }
}
