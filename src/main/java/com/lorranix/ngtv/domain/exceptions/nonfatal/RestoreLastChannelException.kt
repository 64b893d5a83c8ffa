package com.lorranix.ngtv.domain.exceptions.nonfatal

/**
 * Non-fatal report: The last watched channel could not be restored.
 */
class RestoreLastChannelException() : Exception()
