/*
 * Holds a progress indicator flag for the free-expired screen and exposes it to observers as
 * read-only LiveData.
 */
package com.lorranix.omegatv.auth.ui.b2c.freeexpired

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lorranix.common.SchedulerProvider
import com.lorranix.common.android.ResourceProvider
import com.lorranix.core.AuthConfig
import com.lorranix.omegatv.auth.domain.Authenticator
import com.lorranix.omegatv.auth.ui.viewmodels.EventTracker
import com.lorranix.omegatv.auth.ui.base.BaseViewModel
import com.lorranix.omegatv.auth.ui.data.PreferencesHelper
import com.lorranix.omegatvb2c.PhoneAuthMethod
import com.lorranix.omegatvb2c.domain.usecases.GetDeviceActivationCode
import com.lorranix.omegatvb2c.domain.usecases.GetUserInfoUseCase

class FreeExpiredViewModel(
    private val authConfig: AuthConfig,
    private val authMethod: PhoneAuthMethod,
    private val getDeviceActivationCode: GetDeviceActivationCode,
    private val getUserInfoUseCase: GetUserInfoUseCase,
    private val authenticator: Authenticator,
    private val rxSchedulerProvider: SchedulerProvider,
    private val resourceProvider: ResourceProvider,
    private val preferencesHelper: PreferencesHelper,
    private val eventTracker: EventTracker): BaseViewModel(){
    /**
     * Starts as true, so an observer attaching before any update sees the progress indicator as
     * visible.
     */
    private val visibilityProgressMutable = MutableLiveData(true)
    /**
     * Same object as the mutable field, typed as LiveData so only this view model can post new
     * values.
     */
    val visibilityProgress: LiveData<Boolean> = visibilityProgressMutable
}
