package com.lorranix.omegatv.auth.ui

import android.app.Activity
import android.content.Intent
import com.lorranix.common.SchedulerProvider
import com.lorranix.common.ui.AppStorage
import com.lorranix.core.AuthConfig
import com.lorranix.core.SessionManager
import com.lorranix.core.SessionMonitor
import com.lorranix.core.exception.CanceledException
import com.lorranix.core.session.Session
import com.lorranix.ngtv.contracts.AuthContract
import com.lorranix.omegatv.auth.domain.Authenticator
import com.lorranix.omegatv.auth.domain.exception.ServerException
import com.lorranix.omegatv.auth.domain.model.TVSession
import com.lorranix.omegatv.auth.domain.stb.STBUniqProvider
import com.lorranix.omegatv.auth.misc.UserAgentProvider
import com.lorranix.omegatv.auth.ui.utils.GsonUtils
import com.lorranix.omegatvb2c.domain.session.B2CSessionManager
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.subjects.CompletableSubject

/**
 * The sign-in gate's driver. A held session that is still valid (not expired, not older than 12
 * hours) lets the gate through at once. Otherwise, when a B2C sign-in is due (this device never
 * signed in, the phone sign-in must be set, or the tariff must be set) the sign-in screens
 * (AuthOmegaTvActivity) open and their result ends the flow; else the device signs in on the
 * operator's server and its answer becomes the player's session. Errors, an outdated app among
 * them, reach the gate.
 */
class OmegaTvAuthenticator(
    private val authenticator: Authenticator,
    private val sessionManager: SessionManager,
    private val sessionMonitor: SessionMonitor,
    private val authConfig: AuthConfig,
    private val userAgentProvider: UserAgentProvider,
    private val gsonUtils: GsonUtils,
    private val appStorage: AppStorage,
    private val b2cSessionManager: B2CSessionManager,
    private val stbUniqProvider: STBUniqProvider,
    private val schedulerProvider: SchedulerProvider
) : AuthContract.Authenticator {

    /** The sign-in screens opened and not answered yet. */
    @Volatile
    private var pendingSignIn: CompletableSubject? = null

    /** The device sign-in under way; a new request joins it instead of asking the server twice. */
    @Volatile
    private var deviceSignIn: Single<Session>? = null

    override fun authenticate(activity: Activity): Completable = Completable.defer {
        onCreate(activity)
        val unanswered = pendingSignIn
        pendingSignIn = null
        when {
            // The screens ended without an answer for this driver: they asked to sign in again.
            unanswered != null -> signInDevice(activity)
            hasValidSession() -> {
                authConfig.setAuthorized(true)
                Completable.complete()
            }
            isB2cSignIn() && gsonUtils.getTvSession() == null -> openSignInScreens(activity, false)
            isB2cSignIn() && authConfig.isB2CAuthMustBeSet() && b2cSessionManager.getSession() == null ->
                openSignInScreens(activity, false)
            isB2cSignIn() && authConfig.isB2CTariffMustBeSet()
                    && appStorage.getString(AppStorage.currentTariffKey) == null ->
                openSignInScreens(activity, b2cSessionManager.getSession() != null)
            else -> signInDevice(activity)
        }
    }

    /** Binds the companion-service request (STB uniq, request 375) to the gate while it lives. */
    override fun onCreate(activity: Activity) {
        if (!activity.isFinishing) {
            stbUniqProvider.setActivity(activity)
        } else {
            stbUniqProvider.releaseActivity()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        stbUniqProvider.handleOnActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_SIGN_IN) return
        val pending = pendingSignIn ?: return
        pendingSignIn = null
        if (resultCode != Activity.RESULT_OK) {
            pending.onError(CanceledException())
            return
        }
        try {
            // The screens normally made the session current already; else it comes in the extra.
            if (!sessionManager.hasActiveSession()) {
                val json = data?.getStringExtra(AuthOmegaTvActivity.EXTRA_SESSION)
                    ?: throw IllegalStateException("The sign-in screens returned no session")
                startSession(gsonUtils.gson.fromJson(json, TVSession::class.java))
            }
            authConfig.setAuthorized(true)
            pending.onComplete()
        } catch (e: Exception) {
            pending.onError(e)
        }
    }

    private fun hasValidSession(): Boolean =
        sessionManager.currentSession != null && !sessionMonitor.triggerVerificationIfNecessary()

    private fun isB2cSignIn(): Boolean =
        authConfig.isB2cOnly() || (authConfig.isB2cEnabled() && authConfig.isB2cUser())

    private fun signInDevice(activity: Activity): Completable =
        (deviceSignIn ?: createDeviceSignIn().also { deviceSignIn = it })
            .ignoreElement()
            .onErrorResumeNext { error ->
                // A B2C device the server no longer accepts signs in again on the screens.
                if (error is ServerException && isB2cSignIn()) openSignInScreens(activity, false)
                else Completable.error(error)
            }

    private fun createDeviceSignIn(): Single<Session> =
        Single.defer {
            authenticator.authenticate(
                listDomainsJSON = appStorage.getString(AppStorage.listDomainsKey)?.takeUnless { it.isBlank() }
            )
        }
            .map { tvSession ->
                gsonUtils.putTvSession(tvSession)
                startSession(tvSession)
            }
            .doOnEvent { _, _ -> deviceSignIn = null }
            .cache()

    private fun startSession(tvSession: TVSession): Session {
        val session = SessionCreator.createSession(tvSession, userAgentProvider, authConfig)
        sessionManager.currentSession = session
        authConfig.setAuthorized(true)
        return session
    }

    private fun openSignInScreens(activity: Activity, startTariff: Boolean): Completable {
        val result = CompletableSubject.create()
        pendingSignIn = result
        return Completable.fromAction {
            activity.startActivityForResult(
                Intent(activity, AuthOmegaTvActivity::class.java)
                    .putExtra(AuthOmegaTvActivity.EXTRA_START_TARIFF, startTariff),
                REQUEST_SIGN_IN
            )
        }
            .subscribeOn(schedulerProvider.ui())
            .andThen(result)
    }

    companion object {
        /** The request the sign-in screens answer. */
        const val REQUEST_SIGN_IN = 377
    }
}
