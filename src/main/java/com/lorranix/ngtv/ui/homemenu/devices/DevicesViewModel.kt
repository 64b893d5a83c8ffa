/*
 * Holds the devices screen's requests and exposes their outcome as two LiveData: state for
 * progress, errors and log out, and devices for the last loaded list. The list, unbind and rename
 * requests run their use case on the IO scheduler, and every request delivers its result on the
 * main thread, where the LiveData are set. Unbinding and renaming end by reloading the list,
 * except that unbinding the current device goes on to log out instead.
 */
package com.lorranix.ngtv.ui.homemenu.devices

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lorranix.common.SchedulerProvider
import com.lorranix.common.android.ResourceProvider
import com.lorranix.core.SessionManager
import com.lorranix.omegatv.auth.ui.base.BaseViewModel
import com.lorranix.omegatv.auth.ui.preferences.PreferencesHelper
import com.lorranix.omegatvb2c.domain.model.Device
import com.lorranix.omegatvb2c.domain.usecases.DeviceListUseCase
import com.lorranix.omegatvb2c.domain.usecases.LogOutUseCase
import com.lorranix.omegatvb2c.domain.usecases.UnbindDeviceUseCase
import com.lorranix.omegatvb2c.domain.usecases.UpdateCommentUseCase

/**
 * The devices bound to the account: loading them, unbinding one (unbinding this device ends the
 * session) and renaming one. Log out ends in LOGGED_OUT.
 */
class DevicesViewModel(
    private val schedulerProvider: SchedulerProvider,
    private val resourceProvider: ResourceProvider,
    private val deviceListUseCase: DeviceListUseCase,
    private val unbindDeviceUseCase: UnbindDeviceUseCase,
    private val updateCommentUseCase: UpdateCommentUseCase,
    private val logOutUseCase: LogOutUseCase,
    private val sessionManager: SessionManager,
    private val preferencesHelper: PreferencesHelper
) : BaseViewModel() {

    enum class State { LOADING, ERROR, SUCCESS, LOGGED_OUT }

    private val mutableState = MutableLiveData<State>()
    /**
     * Starts as an empty list rather than null, so observers get a list from the first emission.
     */
    private val mutableDevices = MutableLiveData<List<Device>>(emptyList())

    val state: LiveData<State> get() = mutableState
    val devices: LiveData<List<Device>> get() = mutableDevices

    fun loadDevices() {
        // Set before the request so the screen shows progress until SUCCESS or ERROR replaces it.
        mutableState.value = State.LOADING
        addDisposable(
            deviceListUseCase.execute()
                .subscribeOn(schedulerProvider.ioThread())
                .observeOn(schedulerProvider.mainThread())
                .subscribe({
                    // The list is published before SUCCESS, so active devices observers run before
                    // state observers see the change.
                    mutableDevices.value = it
                    mutableState.value = State.SUCCESS
                }, {
                    log("devices: ${it.message}")
                    mutableState.value = State.ERROR
                })
        )
    }

    /**
     * A device counts as current when its uniq equals the deviceId of the active session.
     */
    fun isCurrentDevice(device: Device): Boolean = sessionManager.getSession()?.deviceId == device.uniq

    fun unbind(device: Device) {
        // Read before the request so the choice to log out follows the session as it was when
        // Unbind was pressed.
        val current = isCurrentDevice(device)
        mutableState.value = State.LOADING
        addDisposable(
            unbindDeviceUseCase.unbind(device)
                .subscribeOn(schedulerProvider.ioThread())
                .observeOn(schedulerProvider.mainThread())
                .subscribe({ if (current) logOut() else loadDevices() }, { mutableState.value = State.ERROR })
        )
    }

    /**
     * Does not set LOADING itself; on success loadDevices shows progress and refreshes the list
     * with the new comment.
     */
    fun rename(device: Device, comment: String) {
        addDisposable(
            updateCommentUseCase.updateCommentOmega(device, comment)
                .subscribeOn(schedulerProvider.ioThread())
                .observeOn(schedulerProvider.mainThread())
                .subscribe({ loadDevices() }, { mutableState.value = State.ERROR })
        )
    }

    /**
     * There is no subscribeOn, so the log-out call is subscribed on the calling thread; only the
     * result is moved to the main thread.
     */
    fun logOut() {
        addDisposable(
            logOutUseCase.logOut()
                .observeOn(schedulerProvider.mainThread())
                .subscribe({
                    // The blocked flag and the session are reset before LOGGED_OUT is published,
                    // so the screen reacting to it finds them already cleared; on error the
                    // session is left as it was.
                    preferencesHelper.setCustomerBlocked(false)
                    sessionManager.invalidateCurrentSession()
                    mutableState.value = State.LOGGED_OUT
                }, {
                    log("log out: ${it.message}")
                    mutableState.value = State.ERROR
                })
        )
    }
}
