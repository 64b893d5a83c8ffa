package com.lorranix.ngtv.domain.playlist.exception

/**
 * The downloaded playlist has no channels.
 */
class EmptyPlaylistException : DownloadPlaylistException()
