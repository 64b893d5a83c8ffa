/*
 * Defines the change_aspect_ratio analytics event; this class adds no parameters.
 */
package com.lorranix.ngtv.domain.analytics.event

import com.lorranix.analytics.AnalyticsEvent

class ChangeAspectRatioEvent: AnalyticsEvent(NAME_EVENT) {
    companion object{
        val NAME_EVENT = "change_aspect_ratio"
    }
}
