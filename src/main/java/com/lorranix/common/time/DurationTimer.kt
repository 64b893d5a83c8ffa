/*
 * Measures elapsed time with SystemClock.elapsedRealtime, which keeps counting through deep sleep.
 * TIME_NOT_SET (-1) marks the timer as stopped. Calling start again while running restarts the
 * count.
 */
package com.lorranix.common.time

import android.os.SystemClock

class DurationTimer(

    private var tag: String = TAG,
    private val logEngOnly: Boolean = true
) {

    private var startTimeMs: Long = TIME_NOT_SET

    fun isRunning() = startTimeMs != TIME_NOT_SET

    fun getDuration(): Long =
        if (isRunning()) {
            SystemClock.elapsedRealtime() - startTimeMs
        } else TIME_NOT_SET

    fun start() {
        startTimeMs = SystemClock.elapsedRealtime()
    }

    /**
     * Captures the duration before clearing, so a stopped timer returns -1.
     */
    fun reset(): Long {
        val currentDuration = getDuration()
        startTimeMs = TIME_NOT_SET
        return currentDuration
    }

    companion object {
        val TIME_NOT_SET = -1L
        private val TAG = "DurationTimer"
    }
}
