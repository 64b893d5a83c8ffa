// Stand-in for the ExoMedia 4 fork (com.devbrackets.android.exomedia), written over ExoPlayer 2.14.2.
package com.devbrackets.android.exomedia.listener;

/** Called when the media plays to its end. */
public interface OnCompletionListener {
    void onCompletion();
}
