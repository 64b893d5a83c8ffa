package com.lorranix.ngtv.domain.exceptions.nonfatal

/**
 * Non-fatal report: Publishing the current channel failed.
 */
class DispatchCurrentChannelException(cause: Throwable) : Exception(cause)
