/*
 * Holds one channel's programme guide as Gson reads it from the channel_id, list and timeshift
 * keys. Each read of currentProgram rescans the list against the device clock in seconds. merge
 * folds another guide's entries into this list and relies on Program equality to drop duplicates.
 */
package com.lorranix.ngtv.data.models.epg

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.lorranix.common.time.Profiler

class Epg {
    @Expose
    @SerializedName("channel_id")
    var channelId = 0
        private set

    @Expose
    @SerializedName("list")
    var programsList = ArrayList<Program>()
        private set

    @Expose
    @SerializedName("timeshift")
    private var timeshift: String? = null
    val currentProgram: Program?
        get() = findCurrentProgram()

    constructor() {}
    constructor(programs: List<Program> = ArrayList(), channelId: Int = 0) : super() {
        this.programsList = ArrayList(programs)
        this.channelId = channelId
    }

    override fun toString(): String {
        return "Epg{" +
                "channelId=" + channelId +
                ", programsList=" + programsList +
                ", timeshift='" + timeshift + '\'' +
                '}'
    }

    /**
     * Both bounds are inclusive, so when one programme stops at the same second the next starts,
     * the one earlier in the list wins.
     */
    private fun findCurrentProgram(): Program? {
        // Program times are stored in seconds
        val currentTime = System.currentTimeMillis() / 1000
        for (program in programsList) {
            if (program.startAt <= currentTime && program.stopAt >= currentTime) {
                return program
            }
        }
        return null
    }

    fun merge(epg: Epg) {
        val profiler = Profiler("Epg")

        val sizeBefore = programsList.size
        // A guide for another channel leaves the list unchanged. The HashSet drops entries with
        // equal id, startAt and stopAt, and the rebuilt list follows hash order rather than the
        // previous order.
        if (channelId == epg.channelId) {
            val set = HashSet(programsList)
            set.addAll(epg.programsList)
            programsList = ArrayList(set)
        }
        profiler.log("merge [ beforeSize = $sizeBefore after = ${programsList.size} ] ")

    }
}
