/*
 * Holds three lookup tables, each indexed by a PlaybackMode ordinal and sized to the enum's
 * length. They give separate case numbers for three different selections of modes, and any
 * constant a table does not list stays zero.
 */
package com.lorranix.ngtv.ui.screen.playback;

/**
 * Switch indices for {@link PlaybackMode} values.
 */
public final class PlaybackModeMappings {
    /**
     * Covers all four modes: ON_AIR gives 1 and TIMESHIFT gives 4.
     */
    public static final int[] $SwitchMap$com$lorranix$ngtv$ui$screen$playback$PlaybackMode = new int[PlaybackMode.values().length];
    public static final int[] $SwitchMap$com$lorranix$ngtv$ui$screen$playback$PlaybackMode$;
    public static final int[] $SwitchMap$com$lorranix$ngtv$ui$screen$playback$PlaybackMode$$;

    static {
        $SwitchMap$com$lorranix$ngtv$ui$screen$playback$PlaybackMode[PlaybackMode.ON_AIR.ordinal()] = 1;
        $SwitchMap$com$lorranix$ngtv$ui$screen$playback$PlaybackMode[PlaybackMode.CATCH_UP.ordinal()] = 2;
        $SwitchMap$com$lorranix$ngtv$ui$screen$playback$PlaybackMode[PlaybackMode.FILM.ordinal()] = 3;
        $SwitchMap$com$lorranix$ngtv$ui$screen$playback$PlaybackMode[PlaybackMode.TIMESHIFT.ordinal()] = 4;
        // The second table leaves CATCH_UP out, so its ordinal reads 0 here, while ON_AIR,
        // TIMESHIFT and FILM read 1, 2 and 3.
        $SwitchMap$com$lorranix$ngtv$ui$screen$playback$PlaybackMode$ = new int[PlaybackMode.values().length];
        $SwitchMap$com$lorranix$ngtv$ui$screen$playback$PlaybackMode$[PlaybackMode.ON_AIR.ordinal()] = 1;
        $SwitchMap$com$lorranix$ngtv$ui$screen$playback$PlaybackMode$[PlaybackMode.TIMESHIFT.ordinal()] = 2;
        $SwitchMap$com$lorranix$ngtv$ui$screen$playback$PlaybackMode$[PlaybackMode.FILM.ordinal()] = 3;
        // Only FILM is listed in the third table, so every other mode reads 0.
        $SwitchMap$com$lorranix$ngtv$ui$screen$playback$PlaybackMode$$ = new int[PlaybackMode.values().length];
        $SwitchMap$com$lorranix$ngtv$ui$screen$playback$PlaybackMode$$[PlaybackMode.FILM.ordinal()] = 1;
    }
}
