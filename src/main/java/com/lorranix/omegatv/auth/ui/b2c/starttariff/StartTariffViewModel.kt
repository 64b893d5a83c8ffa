/*
 * ViewModel for the start-tariff screen. It holds the auth, user-info and tracking dependencies,
 * exposes a progress flag that starts as visible, and passes finished sessions on to a
 * ResultDispatcher that the owner must supply.
 */
package com.lorranix.omegatv.auth.ui.b2c.starttariff

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lorranix.common.SchedulerProvider
import com.lorranix.common.android.ResourceProvider
import com.lorranix.core.AuthConfig
import com.lorranix.omegatv.auth.domain.Authenticator
import com.lorranix.omegatv.auth.domain.model.TVSession
import com.lorranix.omegatv.auth.ui.ResultDispatcher
import com.lorranix.omegatv.auth.ui.viewmodels.EventTracker
import com.lorranix.omegatv.auth.ui.base.BaseViewModel
import com.lorranix.omegatv.auth.ui.data.PreferencesHelper
import com.lorranix.omegatvb2c.PhoneAuthMethod
import com.lorranix.omegatvb2c.domain.usecases.GetDeviceActivationCode
import com.lorranix.omegatvb2c.domain.usecases.GetUserInfoUseCase

class StartTariffViewModel(
    private val authConfig: AuthConfig,
    private val authMethod: PhoneAuthMethod,
    private val getDeviceActivationCode: GetDeviceActivationCode,
    private val getUserInfoUseCase: GetUserInfoUseCase,
    private val authenticator: Authenticator,
    private val rxSchedulerProvider: SchedulerProvider,
    private val resourceProvider: ResourceProvider,
    private val preferencesHelper: PreferencesHelper,
    private val eventTracker: EventTracker
) : BaseViewModel() {

    /**
     * Must be assigned before dispatchSession receives a non-null session; otherwise that call
     * throws UninitializedPropertyAccessException.
     */
    lateinit var resultDispatcher: ResultDispatcher

    /**
     * Starts as true, so observers show progress from their first update until something sets it
     * to false.
     */
    private val visibilityProgressMutable = MutableLiveData(true)
    val visibilityProgress: LiveData<Boolean> = visibilityProgressMutable

    var uniqValue: String = ""

    fun dispatchSession(session: TVSession?) {
        // A null session is dropped without any call, so the dispatcher only ever receives
        // non-null sessions.
        session?.let(resultDispatcher::dispatch)
    }

}
