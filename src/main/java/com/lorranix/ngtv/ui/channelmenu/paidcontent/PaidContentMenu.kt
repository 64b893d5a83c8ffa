package com.lorranix.ngtv.ui.channelmenu.paidcontent

/** Opens the tariffs screen for a paid channel: the tariffs that unlock it, and the channel. */
interface PaidContentMenu {
    fun openTariffs(tariffIds: IntArray, paidChannelId: Int)
}
