package com.lorranix.ngtv.domain.exceptions.nonfatal

/**
 * Non-fatal report: The EPG of a custom source could not be downloaded.
 */
class CustomEpgDownloadException() : Exception()
