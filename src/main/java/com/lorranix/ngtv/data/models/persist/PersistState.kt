package com.lorranix.ngtv.data.models.persist

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.Serializable

/**
 * What was playing on a channel when playback stopped: the channel and, for a catch-up programme,
 * the programme and the position reached (startMs..stopMs). Stored as JSON in the preferences.
 */
class PersistState @JvmOverloads constructor(
    var channelId: Int = 0,
    var programState: ProgramState? = null
) : Serializable {

    data class ProgramState(
        var programId: Int = 0,
        var startMs: Long = 0,
        var stopMs: Long = 0,
        var titlePart: String? = null
    ) : Serializable

    /**
     * Reads the map written by toPersisted(Map).
     */
    object Parser {
        @JvmStatic
        fun parse(json: String): MutableMap<Int, PersistState>? {
            val type = object : TypeToken<LinkedHashMap<Int, PersistState>>() {}.type
            return Gson().fromJson(json, type)
        }
    }

    override fun toString(): String = "PersistState(channelId=$channelId, programState=$programState)"
}
