// Stand-in for the ExoMedia 4 fork (com.devbrackets.android.exomedia), written over ExoPlayer 2.14.2.
package com.devbrackets.android.exomedia.core.video.multi_language;

import android.content.res.Resources;

import com.devbrackets.android.exomedia.core.video.tracks.DefaultTrackNameProvider;

/** The default names ("English" / "ENG", resolution and bitrate for video) as an ExtendedTrackNameProvider. */
public class DefaultExtendedTrackNameProvider extends DefaultTrackNameProvider implements ExtendedTrackNameProvider {
    public DefaultExtendedTrackNameProvider(Resources resources) {
        super(resources);
    }
}
