package com.lorranix.ngtv.data.network.interceptors

import com.lorranix.core.SessionManager
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Signs playlist, EPG and timeshift requests with the content access token of the current session
 * ("<user agent>|<uniq> tk/<token>"), sent as the User-Agent like the sign-in requests. Without a
 * session, or with an empty token, the request goes out unchanged.
 */
class ChannelRequestInterceptor(private val sessionManager: SessionManager) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val token = sessionManager.currentSession?.contentAccessToken?.token
        if (token.isNullOrEmpty()) {
            return chain.proceed(request)
        }
        return chain.proceed(request.newBuilder().header("User-Agent", token).build())
    }
}
