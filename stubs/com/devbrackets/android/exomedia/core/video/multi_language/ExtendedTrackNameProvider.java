// Stand-in for the ExoMedia 4 fork (com.devbrackets.android.exomedia), written over ExoPlayer 2.14.2.
package com.devbrackets.android.exomedia.core.video.multi_language;

import com.devbrackets.android.exomedia.core.video.tracks.ShortTrackNameProvider;

/**
 * The track name provider of the multi-language package: full and short names of a track, as
 * {@link ShortTrackNameProvider} gives them.
 */
public interface ExtendedTrackNameProvider extends ShortTrackNameProvider {
}
