package com.lorranix.omegatvb2c.domain.repositories

import com.lorranix.omegatvb2c.data.api.response.CustomerTokenResponse
import com.lorranix.omegatvb2c.data.api.response.ProfileInfo
import io.reactivex.Single

/** Phone sign-in against the B2C API. */
interface AuthRepository {
    fun getTempTokenHash(mobilePhone: Long, hash: String): Single<String>

    fun getToken(authCode: Int, tempToken: String): Single<String>

    fun getTokenWithMystery(authCode: Int, tempToken: String, mystery: Boolean): Single<String>

    fun getProfileInfo(): Single<ProfileInfo>

    fun checkToken(token: String?): Single<CustomerTokenResponse>

    /** Check-in with the phone and confirm with the code it returns: a new customer token. */
    fun getTempToken(mobilePhone: Long): Single<String>

    /** A new customer token for the phone of the stored session (the same check-in and code). */
    fun refreshToken(mobilePhone: Long): Single<String> = getTempToken(mobilePhone)
}
