/*
 * Switch states flow from the interactor's flag streams, read on the IO scheduler and shown on the
 * main one, while each toggle is written straight back through the matching setter. bindView
 * starts those streams and unbindView clears every subscription, including a logout still in
 * flight, then drops the view. Logout chains an optional device unbind with the server logout and,
 * whichever way they end, clears local state and routes to sign-in.
 */
package com.lorranix.ngtv.ui.homemenu.settings

import com.lorranix.common.SchedulerProvider
import com.lorranix.common.ui.AppStorage
import com.lorranix.core.SessionManager
import com.lorranix.ngtv.mvp.router.ActivityRouter
import com.lorranix.omegatv.auth.ui.preferences.PreferencesHelper
import com.lorranix.omegatvb2c.domain.usecases.LogOutUseCase
import com.lorranix.omegatvb2c.domain.usecases.UnbindDeviceUseCase
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

/**
 * Shows the stored settings on the switches and stores each change; reset returns them to the
 * defaults; log out unbinds this device, ends the session and returns to sign-in.
 */
class SettingsPresenter(
    private val settingsInteractor: SettingsContract.SettingsInteractor,
    private val schedulerProvider: SchedulerProvider,
    private val activityRouter: ActivityRouter,
    private val sessionManager: SessionManager,
    private val preferencesHelper: PreferencesHelper,
    private val logOutUseCase: LogOutUseCase,
    private val unbindDeviceUseCase: UnbindDeviceUseCase,
    private val appStorage: AppStorage
) : SettingsContract.SettingsPresenter {

    /**
     * Null before bindView and after unbindView; later callbacks go through view?, so results
     * arriving then are dropped.
     */
    private var view: SettingsContract.View? = null
    /**
     * Holds the switch subscriptions and the logout chain, so unbindView stops them together.
     */
    private val disposables = CompositeDisposable()

    override fun bindView(view: SettingsContract.View) {
        this.view = view
        observe(settingsInteractor.observeFlagOne(), SettingsContract.Switch.LITE_PLAYER)
        observe(settingsInteractor.observeFlagThree(), SettingsContract.Switch.AUTO_START)
        observe(settingsInteractor.observeFlagFour(), SettingsContract.Switch.FULL_SCREEN)
        observe(settingsInteractor.observeFlagFive(), SettingsContract.Switch.SHOW_CURRENT_PROGRAM)
        // DEBUG has no stream here; this presenter puts that switch on screen only in
        // resetToDefault.
        observe(settingsInteractor.observeFlagSix(), SettingsContract.Switch.GRANDMA)
        val session = sessionManager.getSession()
        // With no session the account id reaches the view as null.
        view.showAccount(session?.accountId, settingsInteractor.getAuthType(), settingsInteractor.getServerAddress())
    }

    private fun observe(flag: Observable<Boolean>, which: SettingsContract.Switch) {
        // The error handler is empty, so a failing flag stream just stops updating its switch.
        disposables.add(
            flag.subscribeOn(schedulerProvider.ioThread())
                .observeOn(schedulerProvider.mainThread())
                .subscribe({ view?.showSwitch(which, it) }, {})
        )
    }

    override fun unbindView() {
        // clear rather than dispose leaves the composite usable, so a later bindView can subscribe
        // again.
        disposables.clear()
        view = null
    }

    override fun onSwitchChanged(which: SettingsContract.Switch, on: Boolean) {
        when (which) {
            SettingsContract.Switch.LITE_PLAYER -> settingsInteractor.setFlagOne(on)
            SettingsContract.Switch.AUTO_START -> settingsInteractor.setFlagThree(on)
            SettingsContract.Switch.FULL_SCREEN -> settingsInteractor.setFlagFour(on)
            SettingsContract.Switch.SHOW_CURRENT_PROGRAM -> settingsInteractor.setFlagFive(on)
            SettingsContract.Switch.GRANDMA -> settingsInteractor.setFlagSix(on)
            SettingsContract.Switch.DEBUG -> settingsInteractor.setFlagSeven(on)
        }
    }

    override fun resetToDefault() {
        settingsInteractor.resetSettings()
        // DEBUG is not observed, so its switch is turned off by hand after the reset.
        view?.showSwitch(SettingsContract.Switch.DEBUG, false)
    }

    override fun logout() {
        val uniq = sessionManager.getSession()?.deviceId
        // Without a device id the unbind step completes at once; onErrorComplete turns a failed
        // unbind into completion so logOut still runs.
        val unbind = if (uniq != null) unbindDeviceUseCase.unbindByUniq(uniq).onErrorComplete() else io.reactivex.Completable.complete()
        // Success and error both end in finishLogout, so local sign-out happens even when the
        // server logout fails.
        disposables.add(
            unbind.andThen(logOutUseCase.logOut())
                .subscribeOn(schedulerProvider.ioThread())
                .observeOn(schedulerProvider.mainThread())
                .subscribe({ finishLogout() }, { finishLogout() })
        )
    }

    private fun finishLogout() {
        // Local flags and the session are cleared before the view is told and the router opens
        // sign-in.
        preferencesHelper.setCustomerBlocked(false)
        appStorage.putBoolean(AppStorage.grandmaModeKey, false)
        appStorage.putString(AppStorage.tvSessionKey, null)
        sessionManager.invalidateCurrentSession()
        view?.onLoggedOut()
        activityRouter.onForbidden()
    }
}
