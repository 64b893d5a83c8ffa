/*
 * Fans analytics calls out to every registered AnalyticsLogger, in the order they were added,
 * behind one switch. enableSendEvent decides whether events, user properties and the user
 * identifier reach the loggers at all. enableLogging separately decides whether each call, whether
 * sent or skipped, is echoed to Logcat. Loggers must be registered with addAnalyticsLogger before
 * the calls that should reach them.
 */
package com.lorranix.analytics

import android.util.Log
import com.lorranix.analytics.tracking.AnalyticsTracker

open class AnalyticsManager : AnalyticsTracker {

    var enableLogging = false
    var enableSendEvent = true

    /**
     * Registration order is call order, and the same logger added twice receives each call twice.
     */
    private val listAnalyticsLogger = ArrayList<AnalyticsLogger>()

    fun addAnalyticsLogger(analyticsLogger: AnalyticsLogger) {
        listAnalyticsLogger.add(analyticsLogger)
    }

    override fun logAnalyticsEvent(analyticsEvent: AnalyticsEvent) {
        if (enableSendEvent) {
            listAnalyticsLogger.forEach { logger ->
                logger.logAnalyticsEvent(analyticsEvent)
            }
            // Written only after every logger has returned.
            logDebug("Track event [ name = ${analyticsEvent.name} params = ${analyticsEvent.params} ]")
        } else {
            logDebug("Ignore send event [ name = ${analyticsEvent.name} params = ${analyticsEvent.params} ]")
        }
    }

    override fun setUserProperty(key: String, value: String) {
        if (enableSendEvent) {
            listAnalyticsLogger.forEach { logger ->
                logger.setUserProperty(key, value)
            }
            logDebug("setUserProperty [ $key = $value ]")
        } else {
            logDebug("Ignore setUserProperty [ $key = $value ]")
        }
    }

    override fun setUserIdentifier(userIdentifier: String) {
        if (enableSendEvent) {
            listAnalyticsLogger.forEach { logger ->
                logger.setUserIdentifier(userIdentifier)
            }
            logDebug("setUserIdentifier [ $userIdentifier ]")
        } else {
            logDebug("Ignore setUserIdentifier [ $userIdentifier ]")
        }
    }

    /**
     * Protected so subclasses share the same enableLogging gate.
     */
    protected fun logDebug(msg: String) {
        if (enableLogging) {
            Log.d(TAG, msg)
        }
    }

    companion object {
        const val TAG = "AnalyticsManager"
    }
}
