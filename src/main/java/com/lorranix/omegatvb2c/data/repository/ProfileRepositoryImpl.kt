/*
 * Serves the user's profile by passing the API's user-info request through the inherited
 * authenticateSingle, subscribing on the IO scheduler and mapping the response to a User.
 */
package com.lorranix.omegatvb2c.data.repository

import com.lorranix.common.SchedulerProvider
import com.lorranix.omegatvb2c.data.api.service.ApiB2CService
import com.lorranix.omegatvb2c.domain.repositories.AuthRepository
import com.lorranix.omegatvb2c.domain.repositories.BaseRepository
import com.lorranix.omegatvb2c.domain.repositories.UserRepository
import com.lorranix.omegatvb2c.domain.session.B2CSessionManager
import com.lorranix.omegatvb2c.domain.model.User
import com.lorranix.omegatvb2c.domain.model.toUser
import io.reactivex.Single

/**
 * The auth repository and session manager are handed only to BaseRepository and are not kept as
 * fields here.
 */
class ProfileRepositoryImpl(
    private val apiService: ApiB2CService,
    private val schedulerProvider: SchedulerProvider,
    authRepository: AuthRepository, sessionManager: B2CSessionManager
) : BaseRepository(sessionManager, authRepository),
    UserRepository {

    override fun getUserInfo(): Single<User> {
         // No observeOn is applied, so callers receive the User on the IO scheduler's thread
         // unless they switch threads themselves.
         return authenticateSingle(apiService.getUserInfo())
             .subscribeOn(schedulerProvider.io())
             .map { it.toUser() }
    }
}
