/*
 * Each onVideoSizeChanged call passes the received VideoTrackItem straight to the wrapped function
 * and returns that function's result.
 */
package com.lorranix.ngtv.ui.screen.playback

import com.lorranix.ngtv.ui.screen.ScreenContract

/**
 * Build VideoSizeListener from lambda
 */
internal class SelectorCallbackWrapper(private val callback: (com.devbrackets.android.exomedia.core.video.multi_resolution.VideoTrackItem) -> Unit) : ScreenContract.PlayerContract.VideoSizeListener {
    override fun onVideoSizeChanged(size: com.devbrackets.android.exomedia.core.video.multi_resolution.VideoTrackItem) = callback.invoke(size)
}
