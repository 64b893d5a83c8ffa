/*
 * Reads strings, formatted strings, booleans, colors and integers from the resources of the
 * wrapped Context, and lets a new Configuration, such as a locale change, be applied to them.
 */
package com.lorranix.common.android

import android.content.Context
import android.content.res.Configuration

class ResourceProvider(private val context: Context) {

    fun getString(resString: Int): String {
        return context.getString(resString)
    }

    fun getFormattedString(resString: Int, vararg arg: String): String {
        return context.getString(resString, *arg)
    }

    fun getBoolean(boolRes: Int): Boolean {
        return context.resources.getBoolean(boolRes)
    }

    fun getColor(colorRes: Int): Int {
        return context.resources.getColor(colorRes)
    }

    fun getInt(intRes: Int): Int {
        return context.resources.getInteger(intRes)
    }

    /**
     * A null config is ignored; otherwise later lookups through this provider use the updated
     * configuration.
     */
    fun updateLanguage(config: Configuration?) {
        if (config != null) {
            context.resources.updateConfiguration(config, context.resources.displayMetrics)
        }
    }
}
