package com.lorranix.ngtv.ui.screen.playback

/** What the player is playing: the live channel, an archived programme, a film, or the live channel shifted back. */
enum class PlaybackMode {
    ON_AIR,
    CATCH_UP,
    FILM,
    TIMESHIFT
}
