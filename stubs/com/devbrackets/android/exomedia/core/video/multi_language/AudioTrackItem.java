// Stand-in for the ExoMedia 4 fork (com.devbrackets.android.exomedia), written over ExoPlayer 2.14.2.
package com.devbrackets.android.exomedia.core.video.multi_language;

import androidx.annotation.Nullable;

import com.devbrackets.android.exomedia.core.video.tracks.TrackOption;
import com.google.android.exoplayer2.Format;

/**
 * One audio track offered to the user: its label, its format (null for tracks that are not the
 * player's own, such as a film's server-side audio), an "off" flag and whether it is selected.
 */
public class AudioTrackItem extends TrackOption {
    public AudioTrackItem(TrackLabel trackLabel, @Nullable Format format, boolean off, boolean isSelected) {
        super(trackLabel, format, off, isSelected);
    }
}
