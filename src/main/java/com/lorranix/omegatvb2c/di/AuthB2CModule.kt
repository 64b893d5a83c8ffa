/*
 * Wires up phone authentication: two Retrofit services, the repositories that wrap them, and the
 * PhoneAuthMethod that combines those repositories with the session manager. The "AUTH" and
 * "MYSTERY" OkHttpClient.Builders are set up the same way, with the AuthTokenInterceptor, the
 * BODY-level "AUTH_B2C" logger and every injected Interceptor as application interceptors. They
 * stay separate bindings so each service builds its own client. The AUTH client targets
 * endpointConfig.b2cUrl and the MYSTERY client endpointConfig.mysteryUrl, and both use plain Gson.
 * None of the providers is scoped, so Dagger runs them again for each injection.
 */
package com.lorranix.omegatvb2c.di

import com.lorranix.common.SchedulerProvider
import com.lorranix.core.EndpointConfig
import com.lorranix.omegatvb2c.PhoneAuthMethod
import com.lorranix.omegatvb2c.data.api.service.AuthB2CService
import com.lorranix.omegatvb2c.data.api.service.MysteryService
import com.lorranix.omegatvb2c.data.repository.AuthRepositoryImpl
import com.lorranix.omegatvb2c.data.repository.MysteryRepositoryImpl
import com.lorranix.omegatvb2c.domain.repositories.AuthRepository
import com.lorranix.omegatvb2c.domain.repositories.MysteryRepository
import com.lorranix.omegatvb2c.domain.session.AuthTokenInterceptor
import com.lorranix.omegatvb2c.domain.session.B2CSessionManager
import dagger.Module
import dagger.Provides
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
class AuthB2CModule {

    companion object {
        const val TAG_AUTH_B2C = "AUTH_B2C"
        const val AUTH_PREFERENCES = "auth_preferences"
        const val CONNECT_TIMEOUT_SEC = 10L
        const val READ_TIMEOUT_SEC = 10L
    }

    @Provides
    @Named("AUTH")
    fun provideB2CLoggingInterceptor(): Interceptor {
        val logging: HttpLoggingInterceptor.Logger = object : HttpLoggingInterceptor.Logger {
            override fun log(message: String) {
                Timber.tag(TAG_AUTH_B2C).d(message)
            }
        }
        return HttpLoggingInterceptor(logging).apply {
            level = HttpLoggingInterceptor.Level.BODY
        }
    }

    @Provides
    @Named("AUTH")
    fun provideOkHttpClient(
        authTokenInterceptor: AuthTokenInterceptor,
        @Named("AUTH") b2cLoggingInterceptor: Interceptor,
        interceptors: Set<@JvmSuppressWildcards Interceptor>,
    ): OkHttpClient.Builder {
        return OkHttpClient.Builder()
            .addInterceptor(authTokenInterceptor)
            .addInterceptor(b2cLoggingInterceptor)
            .callTimeout(CONNECT_TIMEOUT_SEC, TimeUnit.SECONDS)
            .readTimeout(CONNECT_TIMEOUT_SEC, TimeUnit.SECONDS)
            .writeTimeout(READ_TIMEOUT_SEC, TimeUnit.SECONDS)
            .apply {
                // The injected set is appended as application interceptors after the token and
                // logging ones, not as network interceptors as in ApiB2CModule.
                this.interceptors().addAll(interceptors)
            }
    }

    @Provides
    @Named("MYSTERY")
    fun provideMysteryClient(
        authTokenInterceptor: AuthTokenInterceptor,
        @Named("AUTH") b2cLoggingInterceptor: Interceptor,
        interceptors: Set<@JvmSuppressWildcards Interceptor>,
    ): OkHttpClient.Builder {
        return OkHttpClient.Builder()
            .addInterceptor(authTokenInterceptor)
            .addInterceptor(b2cLoggingInterceptor)
            .callTimeout(CONNECT_TIMEOUT_SEC, TimeUnit.SECONDS)
            .readTimeout(CONNECT_TIMEOUT_SEC, TimeUnit.SECONDS)
            .writeTimeout(READ_TIMEOUT_SEC, TimeUnit.SECONDS)
            .apply {
                this.interceptors().addAll(interceptors)
            }
    }

    @Provides
    fun provideAuthService(
        @Named("AUTH") okHttpClientBuilder: OkHttpClient.Builder,
        endpointConfig: EndpointConfig,
    ): AuthB2CService {

        val client = okHttpClientBuilder
            .build()

        return Retrofit.Builder()
            .baseUrl(endpointConfig.b2cUrl)
            .client(client)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(AuthB2CService::class.java)
    }

    @Provides
    fun provideMysteryService(
        @Named("MYSTERY") okHttpClientBuilder: OkHttpClient.Builder,
        endpointConfig: EndpointConfig,
    ): MysteryService {
        val client = okHttpClientBuilder
            .build()

        return Retrofit.Builder()
            .baseUrl(endpointConfig.mysteryUrl)
            .client(client)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(MysteryService::class.java)
    }

    /**
     * A new PhoneAuthMethod is created for each injection, and its repositories come from the
     * providers below.
     */
    @Provides
    fun providePhoneAuth(
        mysteryRepository: MysteryRepository,
        authRepository: AuthRepository,
        sessionManager: B2CSessionManager,
    ) = PhoneAuthMethod(mysteryRepository, authRepository, sessionManager)

    /**
     * Each repository wraps one service together with the injected SchedulerProvider.
     */
    @Provides
    fun provideAuthRepository(
        authB2CService: AuthB2CService,
        rxSchedulerProvider: SchedulerProvider,
    ): AuthRepository = AuthRepositoryImpl(authB2CService, rxSchedulerProvider)


    @Provides
    fun provideMysteryRepository(
        mysteryService: MysteryService,
        rxSchedulerProvider: SchedulerProvider,
    ): MysteryRepository = MysteryRepositoryImpl(mysteryService, rxSchedulerProvider)

}
