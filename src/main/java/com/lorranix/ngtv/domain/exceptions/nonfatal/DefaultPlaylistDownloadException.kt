package com.lorranix.ngtv.domain.exceptions.nonfatal

/**
 * Non-fatal report: The operator's playlist could not be downloaded.
 */
class DefaultPlaylistDownloadException() : Exception()
