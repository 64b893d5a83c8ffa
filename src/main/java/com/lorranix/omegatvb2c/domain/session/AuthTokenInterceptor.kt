/*
 * Attaches the stored session token to outgoing OkHttp requests. With a session, a POST gets the
 * token appended to its body and a GET gets it as a query parameter. Other methods pass through
 * unchanged, and so does every request when there is no session.
 */
package com.lorranix.omegatvb2c.domain.session

import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.Response
import okio.Buffer

class AuthTokenInterceptor(private val sessionManager: B2CSessionManager) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()

        sessionManager.getSession()?.let {
            when (request.method) {
                "POST" -> {
                    val fb = request.body
                    // The original body is read into a string once and then replaced by the
                    // rebuilt one.
                    modifyRequestBody(fb, it)
                        .let { requestBody ->
                            request = request.newBuilder().post(requestBody).build()
                        }
                }
                "GET" -> {
                    val url = request.url.newBuilder()
                        .addQueryParameter("token", it.token)
                        .build()
                    request = request.newBuilder().url(url).build()
                }
            }
        } ?: run {
            // This return leaves intercept at once when there is no session, sending the request
            // as it came.
            return chain.proceed(request)
        }


        return chain.proceed(request)
    }

    private fun modifyRequestBody(fb: RequestBody?, session: B2CSession): RequestBody {
        var bodyString = bodyToString(fb)
        // If there is no body or no content type, the new body is labelled as form-urlencoded.
        val type = fb?.contentType() ?: "application/x-www-form-urlencoded".toMediaTypeOrNull()
        // Example: body "a=1" becomes "a=1&token=T"; an empty or missing body becomes "token=T".
        val delimiter = if (bodyString.isNotBlank()) "&" else ""

        bodyString += "${delimiter}token=${session.token}"

        return RequestBody.create(type, bodyString)
    }

    private fun bodyToString(fb: RequestBody?): String {
        // A null body reads as an empty string.
        if (fb == null) {
            return ""
        }
        val buffer = Buffer()
        fb.writeTo(buffer)
        return buffer.readUtf8()
    }
}
