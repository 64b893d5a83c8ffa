// Stand-in for the ExoMedia 4 fork (com.devbrackets.android.exomedia), written over ExoPlayer 2.14.2.
package com.devbrackets.android.exomedia.listener;

/** Called once per media when the player first becomes ready. */
public interface OnPreparedListener {
    void onPrepared();
}
