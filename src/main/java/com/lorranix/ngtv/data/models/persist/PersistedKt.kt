/*
 * Turns one playback state, or a map of states keyed by Int, into a JSON string, with a new Gson
 * instance on each call.
 */
@file:JvmName("PersistedKt")

package com.lorranix.ngtv.data.models.persist

import com.google.gson.Gson

fun PlaybackPersistState.toPersisted(): String {
    return Gson().toJson(this)
}

fun Map<Int, PlaybackPersistState>.toPersisted(): String {
    return Gson().toJson(this)
}
