package com.lorranix.ngtv.domain.exceptions.nonfatal

/**
 * Non-fatal report: A value that must be there was missing; the message names it.
 */
class NullReferenceException(message: String) : Exception(message)
