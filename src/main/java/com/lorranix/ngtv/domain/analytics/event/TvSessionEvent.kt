/*
 * Turns one StatsCollector.TvSession into a tv_session analytics event by copying four of its
 * values into parameters: duration in seconds, watched, buffering count and error count. The
 * values are passed to addParam as they are, with no conversion here.
 */
package com.lorranix.ngtv.domain.analytics.event

import com.lorranix.analytics.AnalyticsEvent
import com.lorranix.ngtv.ui.screen.debugview.StatsCollector.TvSession

class TvSessionEvent(tvSession: TvSession) : AnalyticsEvent(NAME_EVENT) {

    init {
        addParam(DURATION_SEC, tvSession.durationSec)
        addParam(WATCHED, tvSession.watched)
        addParam("buffering_count", tvSession.bufferingCount)
        addParam(ERROR, tvSession.errorCount)
    }

    companion object {
        const val NAME_EVENT = "tv_session"
        const val DURATION_SEC = "duration_sec"
        const val WATCHED = "watched"
        const val ERROR = "error"
    }
}
