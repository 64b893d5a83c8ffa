/*
 * PlaybackController calls the channel methods for live and film starts, and the programme methods
 * for archive starts and for failures during a known programme.
 */
package com.lorranix.ngtv.ui.screen.playback

import com.lorranix.ngtv.data.models.channel.ChannelItem
import com.lorranix.ngtv.data.models.epg.Program

/** Start and failure of what PlaybackController plays. */
interface PlaybackListener {
    fun onChannelError(channel: ChannelItem, exception: Exception)

    fun onProgramError(program: Program, exception: Exception)

    fun onChannelStarted()

    fun onProgramStarted()
}
