/*
 * Builds the Retrofit client for ApiB2CService through Dagger. The "API" OkHttpClient.Builder
 * comes with a BODY-level logging interceptor, 10-second timeouts and every injected Interceptor
 * as a network interceptor. provideAuthService then appends the AuthTokenInterceptor, builds the
 * client and pairs it with a Gson that has custom Long and Boolean adapters. The builder is handed
 * out unbuilt so later interceptors can still be added, and since no provider here is scoped each
 * request gets a fresh builder.
 */
package com.lorranix.omegatvb2c.di

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.lorranix.core.EndpointConfig
import com.lorranix.omegatvb2c.data.api.BooleanTypeAdapter
import com.lorranix.omegatvb2c.data.api.LongTypeAdapter
import com.lorranix.omegatvb2c.data.api.service.ApiB2CService
import com.lorranix.omegatvb2c.domain.session.AuthTokenInterceptor
import dagger.Module
import dagger.Provides
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Named
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import timber.log.Timber

@Module
class ApiB2CModule {

    companion object {
        const val TAG_B2C_API = "B2C_API"
        const val CALL_TIMEOUT_SEC = 10L
    }

    @Provides
    @Named("API")
    fun provideOkHttpClient(
        interceptors: Set<@JvmSuppressWildcards Interceptor>,
        @Named("API") loggingInterceptor: Interceptor,
    ): OkHttpClient.Builder {
        return OkHttpClient.Builder()
            .addInterceptor(loggingInterceptor)
            .writeTimeout(CALL_TIMEOUT_SEC, TimeUnit.SECONDS)
            .readTimeout(CALL_TIMEOUT_SEC, TimeUnit.SECONDS)
            .connectTimeout(CALL_TIMEOUT_SEC, TimeUnit.SECONDS)
            .apply {
                // Network interceptors run only for requests that reach the network, after the
                // logging interceptor and any application interceptors.
                networkInterceptors().addAll(interceptors)
            }
    }

    @Provides
    @Named("API")
    fun provideHttpInterceptor(): Interceptor {
        val logging: HttpLoggingInterceptor.Logger = object : HttpLoggingInterceptor.Logger {
            override fun log(message: String) {
                Timber.tag("$TAG_B2C_API -> HTTP").d(message)
            }
        }
        return HttpLoggingInterceptor(logging).apply {
            level = HttpLoggingInterceptor.Level.BODY
        }
    }

    @Provides
    fun provideAuthService(
        @Named("API") okHttpClientBuilder: OkHttpClient.Builder,
        authTokenInterceptor: AuthTokenInterceptor,
        endpointConfig: EndpointConfig,
    ): ApiB2CService {
        // This is added after the logging interceptor, so headers it sets are not in the logged
        // request.
        okHttpClientBuilder.addInterceptor(authTokenInterceptor)

        val client = okHttpClientBuilder
            .build()

        // Long::class.java and Boolean::class.java are the primitive types, so these adapters
        // apply to non-null Long and Boolean properties. Nullable ones map to the boxed types and
        // keep Gson's defaults.
        val gson: Gson = GsonBuilder()
            .registerTypeAdapter(Long::class.java, LongTypeAdapter())
            .registerTypeAdapter(Boolean::class.java, BooleanTypeAdapter())
            .create()

        RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io())
        return Retrofit.Builder()
            .baseUrl(endpointConfig.b2cUrl)
            .client(client)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
            .create(ApiB2CService::class.java)
    }
}
