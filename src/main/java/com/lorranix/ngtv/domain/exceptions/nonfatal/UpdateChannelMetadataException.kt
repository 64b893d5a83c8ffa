package com.lorranix.ngtv.domain.exceptions.nonfatal

/**
 * Non-fatal report: Saving the favourite/blocked metadata of a channel failed.
 */
class UpdateChannelMetadataException(cause: Throwable) : Exception(cause)
