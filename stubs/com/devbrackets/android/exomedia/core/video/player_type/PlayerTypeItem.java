// Stand-in for the ExoMedia 4 fork (com.devbrackets.android.exomedia), written over ExoPlayer 2.14.2.
package com.devbrackets.android.exomedia.core.video.player_type;

import androidx.annotation.NonNull;

/**
 * A player implementation the VideoView can play through, known by its name ("ExoPlayer",
 * "VxgPlayer", "AndroidMediaPlayer").
 */
public final class PlayerTypeItem {
    public static final PlayerTypeItem EXO_PLAYER = new PlayerTypeItem("ExoPlayer");

    private final String name;

    public PlayerTypeItem(@NonNull String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PlayerTypeItem && name.equals(((PlayerTypeItem) o).name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
