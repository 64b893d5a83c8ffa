/*
 * Unwraps API responses for subclasses and recovers from token failures. A request that fails with
 * a ServerInternalError carrying code 4011 or 4000 refreshes the token for the stored phone. It
 * then saves the new session and runs the same request once more.
 */
package com.lorranix.omegatvb2c.domain.repositories

import com.lorranix.omegatvb2c.data.api.response.WrapperResponse
import com.lorranix.omegatvb2c.data.api.response.error.ServerInternalError
import com.lorranix.omegatvb2c.data.convertToSuccess
import com.lorranix.omegatvb2c.domain.session.B2CSession
import com.lorranix.omegatvb2c.domain.session.B2CSessionManager
import io.reactivex.Single

open class BaseRepository(
    private val sessionManager: B2CSessionManager,
    private val authRepository: AuthRepository
) {

    /**
     * Converts the wrapped response to its payload; any failure goes through tryHandleError, and
     * that result is converted the same way, so a second failure is passed on without another
     * refresh.
     */
    fun <T> authenticateSingle(single: Single<WrapperResponse<T>>): Single<T> {
        return single.convertToSuccess()
            .onErrorResumeNext {
                tryHandleError(it, single)
                    .convertToSuccess()
            }
    }

    private fun <T> tryHandleError(
        throwable: Throwable,
        resumeSingle: Single<WrapperResponse<T>>
    ): Single<WrapperResponse<T>> {
        // Any other throwable, or a ServerInternalError with any other code, is re-emitted
        // unchanged.
        return if (throwable is ServerInternalError &&
            // these error codes trigger a token refresh and a retry
            (throwable.errorCode == 4011
                    || throwable.errorCode == 4000)) {
            refreshToken(resumeSingle)
        } else {
            Single.error(throwable)
        }
    }

    private fun <T> refreshToken(toBeResumed: Single<WrapperResponse<T>>): Single<WrapperResponse<T>> {
        // Requires a stored session; if there is none, !! throws a NullPointerException.
        val phone = sessionManager.getSession()?.phone!!

        return authRepository
            .refreshToken(phone)
            .doOnSuccess {
                saveSession(phone, it)
            }
            .flatMap { toBeResumed }
    }

    private fun saveSession(phone: Long, token: String) {
        // The session timestamp is the local clock time of the refresh.
        B2CSession(phone, token, System.currentTimeMillis())
            .let {
                sessionManager.save(it)
            }
    }
}
