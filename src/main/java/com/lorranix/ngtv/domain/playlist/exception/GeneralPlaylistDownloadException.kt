/*
 * Wraps a throwable and its SourceType as a DownloadPlaylistException.
 */
package com.lorranix.ngtv.domain.playlist.exception

import com.lorranix.core.SourceType

class GeneralPlaylistDownloadException(throwable: Throwable, val sourceType: SourceType) : DownloadPlaylistException(throwable)
