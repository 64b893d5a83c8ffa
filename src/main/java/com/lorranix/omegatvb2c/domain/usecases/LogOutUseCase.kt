/*
 * Clears the current session only once the returned Completable is subscribed, running on the
 * subscribing thread.
 */
package com.lorranix.omegatvb2c.domain.usecases

import com.lorranix.omegatvb2c.domain.session.B2CSessionManager
import io.reactivex.Completable

class LogOutUseCase(private val sessionManager: B2CSessionManager) {
    fun logOut() =
        Completable.fromAction {
            sessionManager.clearCurrentSession()
        }
}
