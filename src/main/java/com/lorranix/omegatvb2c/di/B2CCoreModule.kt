/*
 * Gathers factory methods that each build one object straight from the arguments the caller passes
 * in. The class holds no fields or state, so the methods can be called in any order. Four methods
 * return an implementation typed as its domain repository interface, while the interceptor method
 * returns the concrete type inferred from its constructor call.
 */
package com.lorranix.omegatvb2c.di

import com.lorranix.common.SchedulerProvider
import com.lorranix.omegatvb2c.data.api.service.ApiB2CService
import com.lorranix.omegatvb2c.data.repository.DeviceRepositoryImpl
import com.lorranix.omegatvb2c.data.repository.ProfileRepositoryImpl
import com.lorranix.omegatvb2c.data.repository.SubscriptionRepositoryImpl
import com.lorranix.omegatvb2c.data.repository.TariffRepositoryImpl
import com.lorranix.omegatvb2c.data.prefs.SharedPrefApi
import com.lorranix.omegatvb2c.domain.repositories.AuthRepository
import com.lorranix.omegatvb2c.domain.repositories.DeviceRepository
import com.lorranix.omegatvb2c.domain.repositories.SubscriptionRepository
import com.lorranix.omegatvb2c.domain.repositories.TariffRepository
import com.lorranix.omegatvb2c.domain.repositories.UserRepository
import com.lorranix.omegatvb2c.domain.session.AuthTokenInterceptor
import com.lorranix.omegatvb2c.domain.session.B2CSessionManager

/** Provides the B2C repositories and the auth token interceptor. */
open class B2CCoreModule {
    /**
     * Each call creates a fresh interceptor wrapping the session manager it is given, so any
     * sharing depends on how callers keep the result.
     */
    fun provideAuthTokenInterceptor(
        sessionManager: B2CSessionManager
    ) = AuthTokenInterceptor(sessionManager)

    /**
     * Constructor arguments are positional and follow this parameter order, so a change to either
     * signature must keep the two in step.
     */
    fun provideSubscriptionRepository(
        b2CSessionManager: B2CSessionManager,
        authRepository: AuthRepository,
        apiB2CService: ApiB2CService,
        rxSchedulerProvider: SchedulerProvider
    ): SubscriptionRepository = SubscriptionRepositoryImpl(
        b2CSessionManager, authRepository, apiB2CService, rxSchedulerProvider
    )


    /**
     * The service comes first here, unlike the other repository factories, matching this
     * constructor's positional order.
     */
    fun provideProfileRepository(
        apiB2CService: ApiB2CService,
        rxSchedulerProvider: SchedulerProvider,
        authRepository: AuthRepository, b2CSessionManager: B2CSessionManager
    ): UserRepository = ProfileRepositoryImpl(
        apiB2CService, rxSchedulerProvider, authRepository, b2CSessionManager
    )


    fun provideDeviceRepository(
        b2CSessionManager: B2CSessionManager,
        authRepository: AuthRepository,
        apiB2CService: ApiB2CService,
        rxSchedulerProvider: SchedulerProvider
    ): DeviceRepository = DeviceRepositoryImpl(
        b2CSessionManager,
        authRepository,
        apiB2CService,
        rxSchedulerProvider
    )


    /**
     * sharedPrefApi is passed before the scheduler provider, the reverse of the parameter order
     * here, to match the constructor's positional arguments.
     */
    fun provideTariffRepository(
        b2CSessionManager: B2CSessionManager,
        authRepository: AuthRepository,
        apiB2CService: ApiB2CService,
        rxSchedulerProvider: SchedulerProvider,
        sharedPrefApi: SharedPrefApi
    ): TariffRepository = TariffRepositoryImpl(
        b2CSessionManager,
        authRepository,
        apiB2CService,
        sharedPrefApi,
        rxSchedulerProvider
    )
}
