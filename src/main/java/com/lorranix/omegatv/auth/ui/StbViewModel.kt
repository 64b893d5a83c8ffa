/*
 * AuthOmegaTvActivity.dispatch calls this once the tutorial has been shown: it builds the player's
 * Session with SessionCreator and makes it current.
 */
package com.lorranix.omegatv.auth.ui

import androidx.lifecycle.ViewModel
import com.lorranix.analytics.AnalyticsManager
import com.lorranix.core.AuthConfig
import com.lorranix.core.SessionManager
import com.lorranix.core.session.Session
import com.lorranix.omegatv.auth.domain.model.TVSession
import com.lorranix.omegatv.auth.misc.UserAgentProvider

/**
 * The sign-in host's model: turns the signed-in TVSession into the player's Session and makes it
 * the current one.
 */
class StbViewModel(
    private val sessionManager: SessionManager,
    private val userAgentProvider: UserAgentProvider,
    private val authConfig: AuthConfig,
    private val analyticsManager: AnalyticsManager
) : ViewModel() {

    fun startSession(tvSession: TVSession): Session {
        val session = SessionCreator.createSession(tvSession, userAgentProvider, authConfig)
        sessionManager.currentSession = session
        // These are the same steps as OmegaTvAuthenticator.startSession, plus setting the
        // analytics user identifier to the device uniq. The Session is returned for callers that
        // need it.
        authConfig.setAuthorized(true)
        analyticsManager.setUserIdentifier(tvSession.uniqDevice)
        return session
    }
}
