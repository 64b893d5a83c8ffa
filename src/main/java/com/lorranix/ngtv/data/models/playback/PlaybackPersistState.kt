package com.lorranix.ngtv.data.models.playback

/**
 * The playback resume state; one model with data.models.persist.PersistState.
 */
typealias PlaybackPersistState = com.lorranix.ngtv.data.models.persist.PersistState
