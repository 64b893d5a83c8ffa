package com.lorranix.ngtv.data.models.playback

import java.io.Serializable

/**
 * A resume state handed over an activity re-creation; [resumeAfterRecreate] tells whether the
 * programme should continue playing at once.
 */
data class ProgramPersistStateContainer(
    var persistState: PlaybackPersistState? = null,
    var resumeAfterRecreate: Boolean? = null
) : Serializable
