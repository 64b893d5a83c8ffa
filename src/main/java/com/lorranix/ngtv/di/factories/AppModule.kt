package com.lorranix.ngtv.di.factories

import android.content.Context
import com.lorranix.common.SchedulerProvider
import com.lorranix.common.persistence.PreferenceStore
import com.lorranix.common.persistence.PreferenceStoreImpl
import com.lorranix.core.AuthConfig
import com.lorranix.core.SessionManager
import com.lorranix.core.SessionMonitor
import com.lorranix.omegatvb2c.domain.session.B2CSessionManager

/**
 * The session bindings: the store the sessions are kept in, the device session with its expiry
 * timer, the phone (B2C) sign-in and the monitor that asks for a new sign-in.
 */
open class AppModule {

    /**
     * The device session and the B2C session share this file under their own keys.
     */
    open fun providePreferenceStore(context: Context): PreferenceStore =
        PreferenceStoreImpl(context, SESSION_PREF_NAME)

    open fun provideSessionManager(
        authConfig: AuthConfig,
        schedulerProvider: SchedulerProvider,
        preferenceStore: PreferenceStore
    ): SessionManager = SessionManager(authConfig, schedulerProvider, preferenceStore)

    open fun provideB2CSessionManager(preferenceStore: PreferenceStore): B2CSessionManager =
        B2CSessionManager(preferenceStore)

    open fun provideSessionMonitor(
        sessionManager: SessionManager,
        schedulerProvider: SchedulerProvider
    ): SessionMonitor = SessionMonitor(sessionManager, schedulerProvider)

    companion object {
        private const val SESSION_PREF_NAME = "SessionPreferences"
    }
}
