package com.lorranix.ngtv.domain.exceptions.nonfatal

/**
 * Non-fatal report: An Rx error that reached no subscriber.
 */
class UncaughtRxJavaException(cause: Throwable) : Exception(cause)
