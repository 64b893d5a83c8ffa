// Stand-in for the ExoMedia 4 fork (com.devbrackets.android.exomedia), written over ExoPlayer 2.14.2.
package com.devbrackets.android.exomedia.core.video.multi_resolution;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Format;

import java.util.Objects;

/**
 * One video quality offered to the user. The automatic item carries the format being played at
 * the moment (null before playback starts).
 */
public class VideoTrackItem {
    private final String name;
    @Nullable private final Format format;
    private final boolean auto;
    private final boolean selected;

    public VideoTrackItem(String name, @Nullable Format format, boolean auto, boolean selected) {
        this.name = name;
        this.format = format;
        this.auto = auto;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    @Nullable
    public Format getFormat() {
        return format;
    }

    public boolean isAuto() {
        return auto;
    }

    public boolean isSelected() {
        return selected;
    }

    /** Equal when both are the automatic item, or both stand for the same format. */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof VideoTrackItem)) return false;
        VideoTrackItem that = (VideoTrackItem) o;
        return auto == that.auto && (auto || Objects.equals(format, that.format));
    }

    @Override
    public int hashCode() {
        return auto ? 1 : Objects.hashCode(format);
    }
}
