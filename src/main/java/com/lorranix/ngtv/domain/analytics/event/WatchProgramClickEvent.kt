/*
 * Builds the watch_program_click event from a channel title, a program title and an availability
 * flag.
 */
package com.lorranix.ngtv.domain.analytics.event

import com.lorranix.analytics.AnalyticsEvent

class WatchProgramClickEvent(available: Boolean, channelName: String?, programName: String?) :
    AnalyticsEvent(NAME_EVENT) {

    init {
        // A null channel or program name is sent as "not_set", so both keys are added on every
        // event; available goes as "true" or "false".
        addParam(NAME_CHANNEL, channelName ?: "not_set")
        addParam(NAME_PROGRAM, programName ?: "not_set")
        addParam(AVAILABLE, available.toString())
    }

    companion object {
        const val NAME_EVENT = "watch_program_click"
        const val NAME_CHANNEL = "channel_title"
        const val NAME_PROGRAM = "program_title"
        const val AVAILABLE = "available"
    }
}
