package com.lorranix.ngtv.data.models.channel

/**
 * A separator row in a channel list; it is not playable.
 */
object ChannelDivider : ChannelItem() {
    override fun isCategory(): Boolean = true

    private fun readResolve(): Any = ChannelDivider
}
