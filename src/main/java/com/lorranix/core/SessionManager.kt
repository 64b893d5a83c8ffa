/*
 * Keeps the current session in memory, tells registered listeners when a session is set,
 * invalidated or found expired, and arms a one-shot expiry timer from the session timeout.
 * Assigning a non-null session stores it, restarts the timer and then calls onCreateSession on
 * each listener in registration order. Assigning null only clears the field. The timer runs on the
 * computation scheduler, so onSessionExpired may arrive on another thread.
 */
package com.lorranix.core

import com.lorranix.common.SchedulerProvider
import com.lorranix.common.persistence.PreferenceStore
import com.lorranix.common.persistence.PreferenceStoreStrategy
import com.lorranix.core.session.Session
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.ArrayList
import java.util.concurrent.TimeUnit

class SessionManager(
    private val authConfig: AuthConfig ,
    private val schedulerProvider: SchedulerProvider,
    preferenceStore: PreferenceStore
) {
    private var expirationTimer: Disposable? = null

    var currentSession: Session? = null
        get() = field
        set(session) {
            if (session != null) {
                field = session
                saveSession(session)
                // This runs after the field is assigned because the alarm reads currentSession.
                setTokenExpirationAlarm()
                for (sessionListener in sessionListeners) {
                    sessionListener.onCreateSession(session)
                }
            } else {
                // Clearing does not dispose a pending timer. When that timer fires it sees null
                // and notifies no one.
                field = session
            }
        }

    interface SessionListener {
        fun onCreateSession(session: Session)
        fun onSessionExpired(session: Session)
        fun onInvalidateSession(session: Session?)
    }

    private val sessionListeners: ArrayList<SessionListener> = ArrayList()

    private val persistedStoreSession: PreferenceStoreStrategy<Session> =
        PreferenceStoreStrategy<Session>(preferenceStore, Session.Serializer(), sessionKey)

    fun addSessionListener(listener: SessionListener) {
        sessionListeners.add(listener)
    }

    fun removeSessionListener(listener: SessionListener) {
        sessionListeners.remove(listener)
    }

    fun getSession(): Session? = currentSession

    fun hasActiveSession(): Boolean {
        // True only when a session exists and reports itself not expired.
        return currentSession != null && !currentSession!!.isExpired
    }

    fun invalidateCurrentSession() {
        for (sessionListener in sessionListeners) {
            sessionListener.onInvalidateSession(currentSession)
        }
        // Listeners receive the old session before the field is cleared.
        currentSession = null
    }

    private fun setTokenExpirationAlarm() {
        currentSession?.let {
            // A timeout of zero or less, or disabled expiration, arms nothing and leaves any
            // earlier timer running.
            if (it.sessionTimeoutSeconds > 0
                && !authConfig.isExpirationDisabled()
            ) {
                // Disposing the old timer keeps at most one pending. A timeout of 3600 fires once,
                // an hour later.
                if (expirationTimer != null) expirationTimer!!.dispose()
                expirationTimer =
                    Observable.timer(
                        it.sessionTimeoutSeconds.toLong(),
                        TimeUnit.SECONDS,
                        schedulerProvider.computation()
                    )
                        .subscribe { notifyIfExpired() }
            }
        }
    }

    private fun notifyIfExpired() {
        val session = currentSession
        // Expiry is checked again when the timer fires. If the session is not yet expired, nothing
        // happens and the timer is not re-armed.
        if (session != null && session.isExpired) {
            for (sessionListener in sessionListeners) {
                sessionListener.onSessionExpired(session)
            }
        }
    }

    private fun saveSession(session: Session) {
    }

    companion object {
        private var sessionKey = "Session"
    }
}
