/*
 * Builds the settings chain in three layers. The repository is built over the player settings
 * preferences, SessionManager and AppStorage. The interactor wraps only the repository. The
 * presenter takes the interactor plus the router, session, preferences helper, sign-out and unbind
 * use cases and AppStorage. Each method constructs a new object on every call and keeps no state.
 * SessionManager and AppStorage are handed directly to both the repository and the presenter.
 */
package com.lorranix.ngtv.di.settings

import com.lorranix.common.SchedulerProvider
import com.lorranix.common.ui.AppStorage
import com.lorranix.core.SessionManager
import com.lorranix.ngtv.contracts.PreferencesContract
import com.lorranix.ngtv.data.settings.SettingsRepository
import com.lorranix.ngtv.domain.interactors.SettingsInteractor
import com.lorranix.ngtv.mvp.router.ActivityRouter
import com.lorranix.ngtv.ui.homemenu.settings.SettingsContract
import com.lorranix.ngtv.ui.homemenu.settings.SettingsPresenter
import com.lorranix.omegatv.auth.ui.preferences.PreferencesHelper
import com.lorranix.omegatvb2c.domain.usecases.LogOutUseCase
import com.lorranix.omegatvb2c.domain.usecases.UnbindDeviceUseCase

/**
 * The settings screen: its flags kept in the player settings store and AppStorage, the
 * interactor over them, and the presenter that also signs out and unbinds the device.
 */
open class SettingsModule {

    /**
     * Returned as the SettingsContract interface, so provideSettingsInteractor depends only on the
     * contract and not on SettingsRepository.
     */
    open fun provideSettingsRepository(
        playbackPreferences: PreferencesContract.SettingsPreferences,
        sessionManager: SessionManager,
        appStorage: AppStorage
    ): SettingsContract.SettingsRepository =
        SettingsRepository(playbackPreferences, sessionManager, appStorage)

    /**
     * Its only input is the repository contract, so a subclass overriding
     * provideSettingsRepository changes what the interactor works on without touching this method.
     */
    open fun provideSettingsInteractor(
        settings: SettingsContract.SettingsRepository
    ): SettingsContract.SettingsInteractor = SettingsInteractor(settings)

    /**
     * Arguments are passed positionally in the order declared here, so any change to the order of
     * SettingsPresenter's constructor parameters must be mirrored in this call.
     */
    open fun provideSettingsPresenter(
        settingsInteractor: SettingsContract.SettingsInteractor,
        schedulerProvider: SchedulerProvider,
        activityRouter: ActivityRouter,
        sessionManager: SessionManager,
        preferencesHelper: PreferencesHelper,
        logOutUseCase: LogOutUseCase,
        unbindDeviceUseCase: UnbindDeviceUseCase,
        appStorage: AppStorage
    ): SettingsContract.SettingsPresenter = SettingsPresenter(
        settingsInteractor,
        schedulerProvider,
        activityRouter,
        sessionManager,
        preferencesHelper,
        logOutUseCase,
        unbindDeviceUseCase,
        appStorage
    )
}
