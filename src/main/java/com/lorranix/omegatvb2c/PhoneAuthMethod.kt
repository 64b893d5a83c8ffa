package com.lorranix.omegatvb2c

import com.lorranix.omegatvb2c.domain.repositories.AuthRepository
import com.lorranix.omegatvb2c.domain.repositories.MysteryRepository
import com.lorranix.omegatvb2c.domain.session.B2CSession
import com.lorranix.omegatvb2c.domain.session.B2CSessionManager
import io.reactivex.Single

/**
 * Phone sign-in in two steps: the phone is sent (the server sends a code by SMS and answers with a
 * temporary id), then the code is confirmed for a customer token, which becomes the B2C session.
 * The mystery-shopper variant sends the phone to the mystery service and confirms with its flag.
 */
class PhoneAuthMethod(
    private val mysteryRepository: MysteryRepository,
    private val authRepository: AuthRepository,
    private val sessionManager: B2CSessionManager
) {
    private var phone: Long = 0
    private var tempId: String? = null

    fun sendPhone(phone: Long, deviceHash: String): Single<String> =
        authRepository.getTempTokenHash(phone, deviceHash)
            .doOnSuccess { started(phone, it) }

    fun sendMysteryPhone(phone: Long): Single<String> =
        mysteryRepository.checkin(phone)
            .doOnSuccess { started(phone, it) }

    fun confirm(code: Int): Single<B2CSession> =
        pendingTempId().flatMap { authRepository.getToken(code, it) }.map(::saveSession)

    fun confirmMystery(code: Int): Single<B2CSession> =
        pendingTempId().flatMap { authRepository.getTokenWithMystery(code, it, true) }
            .map(::saveSession)

    private fun started(phone: Long, tempId: String) {
        this.phone = phone
        this.tempId = tempId
    }

    private fun pendingTempId(): Single<String> =
        tempId?.let { Single.just(it) }
            ?: Single.error(IllegalStateException("No phone was sent"))

    private fun saveSession(token: String): B2CSession =
        B2CSession(phone, token, System.currentTimeMillis()).also {
            sessionManager.save(it)
            tempId = null
        }
}
