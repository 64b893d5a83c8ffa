// Stand-in for the ExoMedia 4 fork (com.devbrackets.android.exomedia), written over ExoPlayer 2.14.2.
package com.devbrackets.android.exomedia.core;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Format;

import java.util.ArrayList;
import java.util.List;

/** Track events the VideoView reports from its track selector. */
public final class TrackSelectionCallbacks {
    private TrackSelectionCallbacks() {
    }

    public interface AudioTrackCallback {
        /** The audio format being decoded changed from oldFormat to newFormat. */
        void onAudioFormatChanged(Format newFormat, @Nullable Format oldFormat);

        /** The audio tracks of the media, with the selected one (null when none is selected). */
        void onTracksLoaded(List<Format> formats, @Nullable Format selectedFormat);

        /** The selected audio format, with all audio formats of the media. */
        void onFormatsChanged(@Nullable Format selectedFormat, ArrayList<Format> formats);

        /** The media was reset or has no audio tracks. */
        void onTracksReset();
    }

    public interface VideoTrackCallback {
        /**
         * The video formats of the media, highest first, and the one being played.
         *
         * @param auto true when the selector chooses the resolution adaptively
         */
        void onVideoFormatsChanged(@Nullable Format selectedFormat, List<Format> formats, boolean auto);

        /** The media was reset or has no video tracks. */
        void onTracksReset();
    }
}
