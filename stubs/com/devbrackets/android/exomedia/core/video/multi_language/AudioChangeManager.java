// Stand-in for the ExoMedia 4 fork (com.devbrackets.android.exomedia), written over ExoPlayer 2.14.2.
package com.devbrackets.android.exomedia.core.video.multi_language;

import com.devbrackets.android.exomedia.core.video.tracks.AudioTrackController;
import com.devbrackets.android.exomedia.core.video.tracks.TrackOption;

import java.util.ArrayList;
import java.util.List;

/**
 * The audio-language switcher of the player: {@link AudioTrackController} (attach to a VideoView,
 * listener, selectTrack, setPreferredLanguage) with its options as {@link AudioTrackItem}s.
 */
public class AudioChangeManager extends AudioTrackController {

    public AudioChangeManager(ExtendedTrackNameProvider trackNameProvider) {
        super(trackNameProvider);
    }

    /** One item per language of the current media; a single selected item when there is one language. */
    public List<AudioTrackItem> getAudioTracks() {
        List<AudioTrackItem> items = new ArrayList<>();
        for (TrackOption option : getTrackOptions()) {
            items.add(new AudioTrackItem(new TrackOption.TrackLabel(option.getName(), option.getLanguage()),
                    option.getFormat(), option.getOff(), option.getSelected()));
        }
        return items;
    }
}
