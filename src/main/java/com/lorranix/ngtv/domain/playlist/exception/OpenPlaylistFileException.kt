package com.lorranix.ngtv.domain.playlist.exception

/**
 * The playlist file could not be opened or read.
 */
class OpenPlaylistFileException : DownloadPlaylistException()
