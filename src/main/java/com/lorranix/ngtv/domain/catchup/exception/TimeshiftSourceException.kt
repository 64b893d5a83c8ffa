/*
 * Exception for timeshift source failures, carrying a message and optional cause.
 */
package com.lorranix.ngtv.domain.catchup.exception

class TimeshiftSourceException(errorCode: Int = 0, msg: String = "", cause: Throwable? = null) : Exception(msg, cause)
