package com.lorranix.ngtv.domain.exceptions

/**
 * The server answered 402: the TV service is not paid for.
 */
class TvServiceUnavailableException : Exception()
