/*
 * Wraps the auth service's sign-in, activation, profile and token-check calls as RxJava Singles
 * that subscribe on the background scheduler. The token calls pass the response through
 * convertToSuccess and then read one field from it (tempId or token). getTempToken chains a
 * checkin call into getToken, so a single subscription goes from phone number to final token.
 */
package com.lorranix.omegatvb2c.data.repository

import com.lorranix.common.SchedulerProvider
import com.lorranix.omegatvb2c.data.api.response.CustomerTokenResponse
import com.lorranix.omegatvb2c.data.api.response.ProfileInfo
import com.lorranix.omegatvb2c.data.api.service.AuthB2CService
import com.lorranix.omegatvb2c.data.convertToSuccess
import com.lorranix.omegatvb2c.domain.repositories.AuthRepository
import io.reactivex.Single

class AuthRepositoryImpl(
        private val authB2CService: AuthB2CService,
        private val rxSchedulerProvider: SchedulerProvider
) : AuthRepository {

    override fun getTempTokenHash(
        mobilePhone: Long,
        hash: String
    ): Single<String> =
        authB2CService.signInHash(mobilePhone, hash)
            .subscribeOn(rxSchedulerProvider.backgroundThread())
            .convertToSuccess()
            .map { it.tempId }

    /**
     * The result is the token field of the activate response, not the temp token passed in.
     */
    override fun getToken(authCode: Int, tempToken: String): Single<String> =
            authB2CService.activate(authCode, tempToken)
                    .subscribeOn(rxSchedulerProvider.backgroundThread())
                    .convertToSuccess()
                    .map { it.token }

    override fun getTokenWithMystery(
        authCode: Int,
        tempToken: String,
        mystery: Boolean
    ): Single<String> =
        authB2CService.activateWithMystery(authCode, tempToken, mystery)
            .subscribeOn(rxSchedulerProvider.backgroundThread())
            .convertToSuccess()
            .map { it.token }

    /**
     * Unlike the token calls, the profile and token-check responses are returned as they are,
     * without convertToSuccess or mapping.
     */
    override fun getProfileInfo(): Single<ProfileInfo> =
        authB2CService.profileInfo()
                .subscribeOn(rxSchedulerProvider.backgroundThread())

    override fun checkToken(token: String?): Single<CustomerTokenResponse> =
            authB2CService.checkToken(token)
                    .subscribeOn(rxSchedulerProvider.backgroundThread())

    /**
     * The code and tempId from the checkin response go straight into getToken, so the caller gets
     * the activated token rather than the temp id; getToken sets its own subscribeOn for the inner
     * activate call.
     */
    override fun getTempToken(mobilePhone: Long): Single<String> =
            authB2CService.checkin(mobilePhone)
                    .subscribeOn(rxSchedulerProvider.backgroundThread())
                    .convertToSuccess()
                    .flatMap { getToken(it.code.toInt(), it.tempId) }

}
