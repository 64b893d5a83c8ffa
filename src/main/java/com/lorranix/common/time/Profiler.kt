/*
 * log prefixes each message with the milliseconds since construction, such as "[42ms] loaded", and
 * passes it to debugLog.
 */
package com.lorranix.common.time

class Profiler(private val logTag: String) {

    private val startTime = System.currentTimeMillis()

    fun log(message: String) {
        val diff = System.currentTimeMillis() - startTime
        debugLog(logTag, "[${diff}ms] $message")
    }

    // Intentionally does nothing.
    private fun debugLog(tag: String, msg: String) {
    }

}
