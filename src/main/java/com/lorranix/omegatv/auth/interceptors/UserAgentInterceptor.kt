/*
 * Replaces the User-Agent header of every outgoing request with one built from the user agent
 * provider and the current access token. The rebuilt request then goes on down the chain. Token
 * state is read anew on each request, so a token change applies from the next call.
 */
package com.lorranix.omegatv.auth.interceptors

import com.lorranix.omegatv.auth.domain.internal.AccessTokenManager
import com.lorranix.omegatv.auth.misc.UserAgentProvider
import okhttp3.Interceptor
import okhttp3.Response

class UserAgentInterceptor(
        private var userAgentProvider: UserAgentProvider,
        private var accessTokenManager: AccessTokenManager
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        // header() replaces any existing User-Agent, while the method and body are copied
        // unchanged.
        return chain.proceed(request.newBuilder()
                .header("User-Agent", buildAuthUserAgent())
                .method(request.method, request.body)
                .build())
    }

	/**
	 * With an active token the value is "<user agent>|<uniq> tk/<token>"; without one it is an
	 * empty string, not the plain user agent.
	 */
	private fun buildAuthUserAgent(): String {
        return if (accessTokenManager.hasActiveAccessToken()){
            val accessToken = accessTokenManager.currentToken
            val authUserAgent = StringBuilder(userAgentProvider.getUserAgent())
            // If a token is reported active but currentToken is null, only the plain user agent is
            // sent.
            if (accessToken != null) {
                authUserAgent.append("|")
                        .append(accessToken.uniq)
                        .append(" tk/")
                        .append(accessToken.token)
            }
            authUserAgent.toString()
        } else {
            ""
        }
    }
}
