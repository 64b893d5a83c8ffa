package com.lorranix.ngtv.misc.monitoring

import android.content.Context
import android.os.SystemClock
import com.lorranix.ngtv.misc.features.Features

/**
 * Watches playback errors while the MONITORING feature is on. Each reported error asks the player
 * to move to its next stage through the stall listener; [ERRORS_BEFORE_RELOAD] errors within
 * [ERROR_WINDOW_MS] also run the reload action given to startMonitoring, and the count starts over.
 */
class MonitoringManager(context: Context) {
    private val enabled = Features.MONITORING.isEnabled(context.applicationContext)
    private var reloadAction: (() -> Unit)? = null
    private var stallListener: Runnable? = null
    private val errorTimes = ArrayList<Long>()

    fun startMonitoring(reloadAction: () -> Unit) {
        this.reloadAction = reloadAction
        errorTimes.clear()
    }

    fun setOnStallListener(listener: Runnable?) {
        stallListener = listener
    }

    fun reportError() {
        if (!enabled) return
        stallListener?.run()
        val now = SystemClock.elapsedRealtime()
        errorTimes.add(now)
        errorTimes.removeAll { now - it > ERROR_WINDOW_MS }
        if (errorTimes.size >= ERRORS_BEFORE_RELOAD) {
            errorTimes.clear()
            reloadAction?.invoke()
        }
    }

    fun stop() {
        errorTimes.clear()
        stallListener = null
    }

    companion object {
        private const val ERRORS_BEFORE_RELOAD = 3
        private const val ERROR_WINDOW_MS = 60_000L
    }
}
