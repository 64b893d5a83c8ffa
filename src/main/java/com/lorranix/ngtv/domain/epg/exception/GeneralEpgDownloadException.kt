package com.lorranix.ngtv.domain.epg.exception

import com.lorranix.core.SourceType

/**
 * Wraps any EPG download failure while keeping the source type that failed.
 */
class GeneralEpgDownloadException(cause: Throwable, val sourceType: SourceType) : Exception(cause)
