package com.lorranix.analytics

/**
 * A named analytics event with its parameters, kept in the order they were added.
 */
open class AnalyticsEvent(val name: String) {

    /** Values are String or Int. */
    val params: MutableMap<String, Any> = LinkedHashMap()

    fun addParam(key: String, value: String) {
        params[key] = value
    }

    fun addParam(key: String, value: Int) {
        params[key] = value
    }
}
