/*
 * Turns a WatchedRecord and optional buffering time, tuning time and error count into one
 * watching_tv event. Any measure left out defaults to zero.
 */
package com.lorranix.ngtv.domain.analytics.event

import com.lorranix.analytics.AnalyticsEvent
import com.lorranix.ngtv.ui.screen.debugview.StatsCollector.WatchedRecord
import java.util.concurrent.TimeUnit

class WatchingTvEvent(
    watchedRecord: WatchedRecord,
    bufferingTimeMs: Long = 0L,
    tuningTimeMs: Long = 0L,
    errorCount: Int = 0
) :
    AnalyticsEvent(NAME_EVENT) {

    init {
        addParam(CHANNEL_TITLE, watchedRecord.channelTitle)
        // toSeconds truncates, so 2,999 ms becomes 2 and any watch shorter than one second reports
        // 0.
        addParam("duration_sec", TimeUnit.MILLISECONDS.toSeconds(watchedRecord.durationMs).toInt())
        addParam(BUFFERING_SEC, TimeUnit.MILLISECONDS.toSeconds(bufferingTimeMs).toInt())
        // Tuning time stays in milliseconds to match the tuning_ms key, and the Long is narrowed
        // to Int.
        addParam(TUNING_MS, tuningTimeMs.toInt())
        addParam(ERROR, errorCount)
    }

    override fun toString(): String {
        // This returns only the text of params, so the event name does not appear.
        return params.toString()
    }

    companion object {
        const val NAME_EVENT = "watching_tv"
        const val CHANNEL_TITLE = "channel_title"
        const val BUFFERING_SEC = "buffering_sec"
        const val TUNING_MS = "tuning_ms"
        const val ERROR = "error"
    }
}
