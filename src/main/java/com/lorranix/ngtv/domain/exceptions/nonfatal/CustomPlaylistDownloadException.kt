package com.lorranix.ngtv.domain.exceptions.nonfatal

/**
 * Non-fatal report: The playlist of a custom source could not be downloaded.
 */
class CustomPlaylistDownloadException() : Exception()
