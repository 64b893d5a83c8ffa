/*
 * Sends every event through AnalyticsManager.logAnalyticsEvent. The name-based overloads wrap a
 * name in a new AnalyticsEvent, trackEvent(name, id) also adds an id parameter, and PaymentEvent
 * builds its payment parameters in its initializer.
 */
package com.lorranix.omegatv.auth.ui.viewmodels

import com.lorranix.analytics.AnalyticsEvent
import com.lorranix.analytics.AnalyticsManager

/**
 * Analytics events of the auth, tariff and payment screens.
 */
class EventTracker(private val analyticsManager: AnalyticsManager) {

    fun track(name: String) {
        analyticsManager.logAnalyticsEvent(AnalyticsEvent(name))
    }

    fun trackWatchBase() {
        track(EVENT_WATCH_BASE)
    }

    fun track(event: PaymentEvent) {
        analyticsManager.logAnalyticsEvent(event)
    }

    fun trackEvent(event: AnalyticsEvent) {
        analyticsManager.logAnalyticsEvent(event)
    }

    fun trackEvent(name: String, id: Int) {
        analyticsManager.logAnalyticsEvent(AnalyticsEvent(name).apply { addParam(PARAM_ID, id) })
    }

    /** A payment that did not end in success, from the given source screen. */
    class PaymentEvent(source: String, attribute: PaymentAttribute? = null) :
        AnalyticsEvent(EVENT_PAYMENT) {
        /**
         * The source is always added; the attribute parameter is added only when given, as its
         * lower-case value such as "canceled".
         */
        init {
            addParam(PARAM_SOURCE, source)
            attribute?.let { addParam(PARAM_ATTRIBUTE, it.value) }
        }
    }

    /** How a payment was left. */
    enum class PaymentAttribute(val value: String) {
        CANCELED("canceled"),
        EXIT("exit"),
        FAILED("failed")
    }

    companion object {
        const val EVENT_WATCH_BASE = "watch_base"
        const val EVENT_PAYMENT = "payment"
        const val PARAM_SOURCE = "source"
        const val PARAM_ATTRIBUTE = "attribute"
        const val PARAM_ID = "id"
    }
}
