package com.lorranix.ngtv.data.models.persist

/**
 * The same model as [PersistState], under the name the Kotlin code uses.
 */
typealias PlaybackPersistState = PersistState
