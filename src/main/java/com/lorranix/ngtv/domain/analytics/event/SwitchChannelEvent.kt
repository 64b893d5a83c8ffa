/*
 * Builds the switch_channel event and records the source of the switch under source_of_switch.
 */
package com.lorranix.ngtv.domain.analytics.event

import com.lorranix.analytics.AnalyticsEvent

/**
 * These literals must match NAME_EVENT and SOURCE below, so a change to one needs the same change
 * to the other.
 */
class SwitchChannelEvent(source: String) : AnalyticsEvent("switch_channel") {
    init {
        addParam("source_of_switch", source)
    }

    companion object {
        const val NAME_EVENT = "switch_channel"
        const val SOURCE = "source_of_switch"
    }
}
