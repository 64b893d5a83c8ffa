package com.lorranix.ngtv.domain.epg.exception

/**
 * No EPG source is available, or an EPG request named no path.
 */
class EmptySourceEpgException : Exception()
