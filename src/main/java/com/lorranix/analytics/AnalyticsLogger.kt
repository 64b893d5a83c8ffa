package com.lorranix.analytics

/**
 * A sink for analytics: one backend implements it.
 */
interface AnalyticsLogger {

    fun logAnalyticsEvent(analyticsEvent: AnalyticsEvent)

    fun setUserProperty(key: String, value: String)

    fun setUserIdentifier(userIdentifier: String)
}
