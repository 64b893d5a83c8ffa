package com.lorranix.ngtv.domain

import android.os.SystemClock

/**
 * Wraps [op] so that the first call runs at once and calls following it within [waitMs] are
 * dropped, e.g. a header that gets several clicks in a row collapses once.
 */
fun <T> debounceFirst(waitMs: Long = 300L, op: (T) -> Unit): (T) -> Unit {
    var lastRunAt = 0L
    var hasRun = false
    return { param ->
        val now = SystemClock.uptimeMillis()
        if (!hasRun || now - lastRunAt >= waitMs) {
            hasRun = true
            lastRunAt = now
            op(param)
        }
    }
}
