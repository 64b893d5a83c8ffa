package com.lorranix.ngtv.misc.features

import android.content.Context

/**
 * Answers whether a feature is on, reading it with the application context.
 */
class FeaturesManager(context: Context) {
    private val context = context.applicationContext

    fun isEnabled(feature: Feature): Boolean = feature.isEnabled(context)
}
