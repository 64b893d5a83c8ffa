package com.lorranix.ngtv.ui.screen.video

/** Stalls of a playing stream: when one starts and how long it lasted. */
interface OnBufferingStateListener {
    fun onBufferingStarted()

    fun onBufferingEnded(durationMs: Long)
}
