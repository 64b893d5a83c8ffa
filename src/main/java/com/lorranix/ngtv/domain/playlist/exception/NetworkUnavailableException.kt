package com.lorranix.ngtv.domain.playlist.exception

/**
 * The playlist could not be downloaded because the device is offline.
 */
class NetworkUnavailableException : DownloadPlaylistException()
