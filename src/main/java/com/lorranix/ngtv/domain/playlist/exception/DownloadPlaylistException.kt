package com.lorranix.ngtv.domain.playlist.exception

/**
 * Base of the playlist download failures.
 */
open class DownloadPlaylistException(cause: Throwable? = null) : Exception(cause)
