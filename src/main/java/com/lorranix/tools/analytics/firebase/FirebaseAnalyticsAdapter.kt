package com.lorranix.tools.analytics.firebase

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.lorranix.analytics.AnalyticsEvent
import com.lorranix.analytics.AnalyticsLogger

/**
 * Sends analytics to Firebase Analytics.
 */
class FirebaseAnalyticsAdapter(private val firebaseAnalytics: FirebaseAnalytics) : AnalyticsLogger {

    override fun logAnalyticsEvent(analyticsEvent: AnalyticsEvent) {
        val bundle = Bundle()
        for ((key, value) in analyticsEvent.params) {
            when (value) {
                is Int -> bundle.putLong(key, value.toLong())
                else -> bundle.putString(key, value.toString())
            }
        }
        firebaseAnalytics.logEvent(analyticsEvent.name, bundle)
    }

    override fun setUserProperty(key: String, value: String) {
        firebaseAnalytics.setUserProperty(key, value)
    }

    override fun setUserIdentifier(userIdentifier: String) {
        firebaseAnalytics.setUserId(userIdentifier)
    }
}
