/*
 * Builds the HTTP stack for the auth API in three steps. A logger from
 * createHttpLoggingInterceptor goes into provideAuthOkHttpClient. That client also rewrites each
 * request's User-Agent and takes any extra network interceptors. Retrofit in createAuthService
 * turns the client into an AuthService bound to the configured base URL. Nothing is cached here,
 * so each call builds a new object and the caller decides what to share.
 */
package com.lorranix.omegatv.auth.di

import com.lorranix.core.EndpointConfig
import com.lorranix.omegatv.auth.interceptors.UserAgentInterceptor
import com.lorranix.omegatv.auth.data.api.service.AuthService
import com.lorranix.omegatv.auth.domain.internal.AccessTokenManager
import com.lorranix.omegatv.auth.misc.UserAgentProvider
import io.reactivex.schedulers.Schedulers
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import java.util.concurrent.TimeUnit

class AuthNetworkModule {

    /**
     * Rx calls are subscribed on the io scheduler, so callers need not choose one. Gson converts
     * bodies to and from objects.
     */
    fun createAuthService(okHttpClient: OkHttpClient, endpointConfig: EndpointConfig): AuthService = Retrofit.Builder()
            .baseUrl(endpointConfig.baseUrl)
            .client(okHttpClient)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
            .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
            .build()
            .create(AuthService::class.java)

    fun provideAuthOkHttpClient(userAgentProvider: UserAgentProvider,
                                accessTokenManager: AccessTokenManager,
                                httpLoggingInterceptor: HttpLoggingInterceptor,
                                debugNetworkInterceptors: Set<@JvmSuppressWildcards Interceptor>): OkHttpClient {
        // Application interceptors run in the order added, so the logger sees each request after
        // the User-Agent header has been replaced.
        return OkHttpClient.Builder()
                .addInterceptor(
                        UserAgentInterceptor(userAgentProvider, accessTokenManager))
                .addInterceptor(httpLoggingInterceptor)
                .connectTimeout(NETWORK_TIMEOUT_CONNECT, TimeUnit.SECONDS)
                .readTimeout(NETWORK_TIMEOUT_READ, TimeUnit.SECONDS)
                .apply {
                    // These go into the network list, so they run once per network attempt,
                    // including redirects and retries, rather than once per call.
                    networkInterceptors().addAll(debugNetworkInterceptors)
                }
                .build()
    }

    /**
     * BODY level logs the request and response lines, headers and full bodies, each line sent to
     * Timber at debug level under this tag.
     */
    fun createHttpLoggingInterceptor(): HttpLoggingInterceptor = HttpLoggingInterceptor(object : HttpLoggingInterceptor.Logger {
        override fun log(message: String) {
            timber.log.Timber.tag("AUTH -> HTTP").d(message)
        }
    }).setLevel(HttpLoggingInterceptor.Level.BODY)


    companion object {
        // Both values are in seconds: 60 to connect, 10 to read.
        const val NETWORK_TIMEOUT_CONNECT: Long = 60L
        const val NETWORK_TIMEOUT_READ: Long = 10L
    }
}
