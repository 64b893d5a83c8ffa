/*
 * A view model that holds a progress-visibility flag for observers and forwards a non-null
 * TVSession to a ResultDispatcher that its owner must assign first.
 */
package com.lorranix.omegatv.auth.ui.b2c.tutorial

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

class TutorialViewModel(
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
     * Starts as true, so any observer that reads it before it changes gets progress shown.
     */
    private val visibilityProgressMutable = MutableLiveData<Boolean>(true)
    /**
     * A read-only view of the same object, so observers cannot change the flag.
     */
    val visibilityProgress: LiveData<Boolean> = visibilityProgressMutable

    /**
     * Must be assigned before skipFragment gets a non-null session, or reading this lateinit
     * property throws UninitializedPropertyAccessException.
     */
    lateinit var resultDispatcher: ResultDispatcher

    fun skipFragment(tvSessionVal: TVSession?) {
        // A null session is ignored, so nothing is dispatched and the dispatcher is not read.
        if (tvSessionVal != null) {
            resultDispatcher.dispatch(tvSessionVal)
        }
    }
}
