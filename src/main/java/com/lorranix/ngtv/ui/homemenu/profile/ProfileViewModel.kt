/*
 * Logs the user out via the use case and, once that completes, invalidates the current session on
 * the main thread.
 */
package com.lorranix.ngtv.ui.homemenu.profile

import com.lorranix.common.SchedulerProvider
import com.lorranix.core.SessionManager
import com.lorranix.omegatv.auth.ui.base.BaseViewModel
import com.lorranix.omegatvb2c.domain.usecases.LogOutUseCase
import io.reactivex.rxkotlin.subscribeBy

class ProfileViewModel(
    private val logOutUseCase: LogOutUseCase,
    private val sessionManager: SessionManager,
    private val schedulerProvider: SchedulerProvider
) :
    BaseViewModel() {

    fun logOut() {
        logOutUseCase.logOut()
            .observeOn(schedulerProvider.mainThread())
            .subscribeBy(
                onError = { },
                onComplete = {
                    sessionManager.invalidateCurrentSession()
                }
            ).also { addDisposable(it) }
    }
}
