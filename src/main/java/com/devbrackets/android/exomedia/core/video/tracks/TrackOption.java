/*
 * Holds one selectable track: a name, a short label, its format, an off flag and mutable selected
 * and enabled flags. Equality and hashing use only the format. Two options with the same format
 * are therefore equal whatever their labels or flags.
 */
package com.devbrackets.android.exomedia.core.video.tracks;

import com.google.android.exoplayer2.Format;

import java.util.Objects;

public class TrackOption {
    private final String name;
    /**
     * The label constructors fill this from TrackLabel.shortName, so it holds a short display
     * label rather than a language code.
     */
    private final String language;
    private final Format format;
    private final boolean off;
    private boolean selected;
    /**
     * Starts true, and no constructor changes it; only setEnabled does.
     */
    private boolean enabled = true;

    public String getName() {
        return name;
    }

    public String getLanguage() {
        return language;
    }

    public Format getFormat() {
        return format;
    }

    public boolean getOff() {
        return off;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public TrackOption(String name, String language, Format format, boolean off, boolean isSelected) {
        this.name = name;
        this.language = language;
        this.format = format;
        this.off = off;
        this.selected = isSelected;
    }

    /**
     * Leaves the option unselected.
     */
    public TrackOption(TrackLabel trackLabel, Format format, boolean off) {
        this(trackLabel.name, trackLabel.shortName, format, off, false);
    }

    public TrackOption(TrackLabel trackLabel, Format format, boolean off, boolean isSelected) {
        this(trackLabel.name, trackLabel.shortName, format, off, isSelected);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TrackOption that = (TrackOption) o;
        return Objects.equals(format, that.format);
    }

    @Override
    public int hashCode() {
        return Objects.hash(format);
    }

    public static class TrackLabel {
        String name;
        String shortName;


        public TrackLabel(String name, String shortName) {
            this.name = name;
            this.shortName = shortName;
        }

        /**
         * Derives the short name from the first three characters in upper case, so "Spanish" gives
         * "SPA" and "en" stays "en". The name must be non-null.
         */
        public TrackLabel(String name) {
            this(name, name.length() >= 3 ? name.substring(0, 3).toUpperCase() : name);
        }
    }
}
