/*
 * Adds a short, compact label for a format on top of TrackNameProvider.
 */
package com.devbrackets.android.exomedia.core.video.tracks;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.ui.TrackNameProvider;

public interface ShortTrackNameProvider extends TrackNameProvider {
    String getShortTrackName(Format format);
}
