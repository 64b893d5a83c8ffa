/*
 * Supplies one content access token, built once at construction from the user agent, a pipe, the
 * device id, " tk/" and the token.
 */
package com.lorranix.omegatv.auth.ui

import com.lorranix.core.session.ContentAccessToken
import com.lorranix.core.session.ContentAccessTokenProvider
import com.lorranix.omegatv.auth.misc.UserAgentProvider

class HLSContentAccessTokenProvider(
    private val uniq: String,
    private val token: String,
    private val userAgentProvider: UserAgentProvider
) : ContentAccessTokenProvider {

    private var session: ContentAccessToken = ContentAccessToken()

    /**
     * The init block runs after the session field initializer, so the empty placeholder token is
     * replaced straight away.
     */
    init {
        createContentAccessToken()
    }

    override fun get(): ContentAccessToken = session

    private fun createContentAccessToken() {
        session = ContentAccessToken(generateContentToken())
    }

    /**
     * For example, user agent UA, uniq abc and token t1 give "UA|abc tk/t1".
     */
    private fun generateContentToken(): String =
        StringBuilder(userAgentProvider.getUserAgent())
            .append("|")
            .append(uniq)
            .append(" tk/")
            .append(token)
            .toString()
}
