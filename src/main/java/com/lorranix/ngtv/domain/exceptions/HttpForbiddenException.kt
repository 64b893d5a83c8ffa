package com.lorranix.ngtv.domain.exceptions

/**
 * The server answered 403 (or 422): the session may not get this content and must sign in again.
 */
class HttpForbiddenException : Exception()
