// Stand-in for the ExoMedia 4 fork (com.devbrackets.android.exomedia), written over ExoPlayer 2.14.2.
package com.devbrackets.android.exomedia.listener;

/**
 * Buffering events of the VideoView. Only buffering that interrupts playback (after the first
 * ready state) counts as started and ended.
 */
public interface OnBufferUpdateListener {
    void onBufferingStarted();

    /** @param durationMs how long playback waited for the buffer */
    void onBufferingEnded(long durationMs);

    void onBufferingUpdate(int percent);
}
