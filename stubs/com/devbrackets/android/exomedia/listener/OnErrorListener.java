// Stand-in for the ExoMedia 4 fork (com.devbrackets.android.exomedia), written over ExoPlayer 2.14.2.
package com.devbrackets.android.exomedia.listener;

/** Called when playback fails; return true when the error was handled. */
public interface OnErrorListener {
    boolean onError(Exception e);
}
