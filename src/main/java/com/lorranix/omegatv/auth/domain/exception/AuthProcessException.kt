package com.lorranix.omegatv.auth.domain.exception

/**
 * The cause is not chained; its text becomes the message and its frames are merged below.
 */
class AuthProcessException(cause: Throwable) : Exception(cause.toString()) {

    init {
        // Marker frame, then own trace, then the cause's and its cause's traces
        val myEx = arrayOf(StackTraceElement("AuthProcessException", "constructor",
                "AuthProcessException.kt", 8)) + stackTrace + cause.stackTrace
        // The cause's own cause adds frames only when it exists.
        val deviceEx = cause.cause?.stackTrace?.let { myEx + it } ?: myEx
        setStackTrace(deviceEx)
    }
}
