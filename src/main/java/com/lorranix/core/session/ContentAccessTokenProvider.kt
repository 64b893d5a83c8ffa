package com.lorranix.core.session

/**
 * Source of the current session's content access token.
 */
interface ContentAccessTokenProvider {
    fun get(): ContentAccessToken
}
