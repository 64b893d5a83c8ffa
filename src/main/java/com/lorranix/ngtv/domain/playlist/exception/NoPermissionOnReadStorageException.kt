package com.lorranix.ngtv.domain.playlist.exception

/**
 * A playlist file on the device cannot be read without the storage permission.
 */
class NoPermissionOnReadStorageException : DownloadPlaylistException()
