package com.lorranix.ngtv.domain.exceptions.nonfatal

/**
 * Non-fatal report: The operator's EPG could not be downloaded.
 */
class DefaultEpgDownloadException() : Exception()
