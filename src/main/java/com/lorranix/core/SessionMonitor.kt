/*
 * Invalidates the current session and returns true when none is active or it has outlived a fixed
 * lifetime cap, unless a process-wide test flag is set.
 */
package com.lorranix.core

import com.lorranix.common.SchedulerProvider
import java.util.concurrent.TimeUnit

class SessionMonitor(private val sessionManager: SessionManager, private val schedulerProvider: SchedulerProvider) {

    fun triggerVerificationIfNecessary(): Boolean {
        // The || short-circuits, so the age check runs only when a session exists, and a set test
        // flag blocks invalidation even for expired sessions.
        if ((sessionIsNotActive(sessionManager) || timeoutExceed(sessionManager)) && !isTest) {
            sessionManager.invalidateCurrentSession()
            return true
        }
        return false
    }

    private fun sessionIsNotActive(sessionManager: SessionManager): Boolean {
        return !sessionManager.hasActiveSession()
    }

    // Only reached while a session is active
    private fun timeoutExceed(sessionManager: SessionManager): Boolean {
        // The cap is 12 hours, or 43200 seconds, and the comparison is strict, so a session
        // exactly 43200 seconds old still passes.
        return sessionManager.currentSession!!.sessionTimeSeconds > TimeUnit.HOURS.toSeconds(MAX_SESSION_LIFETIME_HOURS.toLong())
    }

    companion object {
        private const val MAX_SESSION_LIFETIME_HOURS = 12
        /**
         * It lives in the companion, so setTest affects every monitor in the process.
         */
        private var isTest = false

        @JvmStatic
        fun setTest(isTest: Boolean) {
            this.isTest = isTest
        }
    }

}
