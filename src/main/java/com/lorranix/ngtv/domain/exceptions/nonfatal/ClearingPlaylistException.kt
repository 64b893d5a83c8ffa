package com.lorranix.ngtv.domain.exceptions.nonfatal

/**
 * Non-fatal report: Clearing the cached playlist failed.
 */
class ClearingPlaylistException(cause: Throwable) : Exception(cause)
