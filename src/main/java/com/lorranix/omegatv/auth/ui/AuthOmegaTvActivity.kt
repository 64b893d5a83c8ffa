package com.lorranix.omegatv.auth.ui

import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import android.widget.Toast
import androidx.navigation.fragment.NavHostFragment
import com.lorranix.common.ui.AppStorage
import com.lorranix.core.AuthConfig
import com.lorranix.omegatv.auth.domain.model.TVSession
import com.lorranix.omegatv.auth.domain.model.TypePromo
import com.lorranix.omegatv.auth.domain.stb.STBUniqProvider
import com.lorranix.omegatv.auth.ui.b2c.payment.PaymentActivity
import com.lorranix.omegatv.auth.ui.b2c.starttariff.StartStatus
import com.lorranix.omegatv.auth.ui.networkchangereceiver.NetworkChangeReceiver
import com.lorranix.omegatv.auth.ui.utils.GsonUtils
import com.lorranix.omegatvb2c.domain.model.Tariff
import dagger.android.support.DaggerAppCompatActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import javax.inject.Inject

/**
 * The sign-in host: runs the auth navigation graph (welcome, phone and code sign-in, start tariff,
 * tutorial, tariff selection, device manager ...). A signed-in session passes the start-tariff
 * and tutorial pages once, becomes the player's Session and is handed back to the caller (the
 * sign-in gate), which opens playback. Payment opens PaymentActivity; a finished payment signs in
 * again so the new tariff applies.
 */
class AuthOmegaTvActivity : DaggerAppCompatActivity(), ResultDispatcher {

    @Inject
    lateinit var viewModel: StbViewModel

    @Inject
    lateinit var stbUniqProvider: STBUniqProvider

    @Inject
    lateinit var authConfig: AuthConfig

    @Inject
    lateinit var appStorage: AppStorage

    @Inject
    lateinit var gsonStorage: GsonUtils

    private var currentSession: TVSession? = null
    private val networkChangeReceiver = NetworkChangeReceiver()
    private var networkDisposable: Disposable? = null

    /** The session signed in on these screens, else the one stored earlier. */
    val session: TVSession?
        get() = currentSession ?: gsonStorage.getTvSession()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_auth_omega_tv)
        stbUniqProvider.setActivity(this)
        if (savedInstanceState == null) {
            // The primary navigation fragment takes BACK: one screen back, not out of sign-in.
            val host = NavHostFragment.create(R.xml.nav_graph_auth)
            supportFragmentManager.beginTransaction()
                .replace(R.id.auth_nav_host, host)
                .setPrimaryNavigationFragment(host)
                .commitNow()
        }
    }

    override fun onStart() {
        super.onStart()
        networkChangeReceiver.setActivity(this)
        networkDisposable = networkChangeReceiver.connectionSubject
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                Toast.makeText(this, R.string.error_no_connection, Toast.LENGTH_SHORT).show()
            }
        registerReceiver(networkChangeReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    override fun onStop() {
        unregisterReceiver(networkChangeReceiver)
        networkDisposable?.dispose()
        super.onStop()
    }

    override fun onDestroy() {
        stbUniqProvider.releaseActivity()
        super.onDestroy()
    }

    /** The caller asks for tariff selection first (the tariff must be set). */
    fun isStartTariff(): Boolean = intent.getBooleanExtra(EXTRA_START_TARIFF, false)

    /**
     * A device signed in on the sign-in screens. An ended free period shows its screen; a first
     * sign-in shows the start-tariff page; otherwise the session goes on.
     */
    fun onAuthorized(tvSession: TVSession) {
        currentSession = tvSession
        gsonStorage.putTvSession(tvSession)
        when {
            tvSession.promo?.type == TypePromo.PAUSED -> navigate(AuthRouter().toFreeExpired())
            !preferences().getBoolean(KEY_START_SHOWN, false) -> {
                preferences().edit().putBoolean(KEY_START_SHOWN, true).apply()
                navigate(AuthRouter().toStartTariff(StartStatus.FIRST_ENTER))
            }
            else -> dispatch(tvSession)
        }
    }

    /** Opens payment for the tariff. */
    fun showPayment(tariff: Tariff) {
        startActivityForResult(
            Intent(this, PaymentActivity::class.java)
                .putExtra("amount", tariff.price)
                .putExtra("tariff", tariff.name)
                .putExtra("tariff_id", tariff.id)
                .putExtra("source", SOURCE_AUTH),
            REQUEST_PAYMENT
        )
    }

    fun a(tariff: Tariff) = showPayment(tariff)

    /** Sign in again: the caller restarts the device sign-in. */
    fun c() {
        setResult(RESULT_REAUTH)
        finish()
    }

    /**
     * The flow ends with a session: after the tutorial (shown once) it becomes the player's
     * session and goes back to the caller.
     */
    override fun dispatch(tvSession: TVSession) {
        currentSession = tvSession
        if (!preferences().getBoolean(KEY_TUTORIAL_SHOWN, false)) {
            preferences().edit().putBoolean(KEY_TUTORIAL_SHOWN, true).apply()
            navigate(AuthRouter().toTutorial())
            return
        }
        gsonStorage.putTvSession(tvSession)
        viewModel.startSession(tvSession)
        setResult(RESULT_OK, Intent().putExtra(EXTRA_SESSION, gsonStorage.gson.toJson(tvSession)))
        finish()
    }

    override fun dispatchError(throwable: Throwable) {
        setResult(RESULT_CANCELED)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        stbUniqProvider.handleOnActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_PAYMENT && resultCode == RESULT_OK) {
            c()
        }
    }

    private fun navigate(directions: androidx.navigation.NavDirections) {
        (supportFragmentManager.findFragmentById(R.id.auth_nav_host) as NavHostFragment)
            .navController.navigate(directions)
    }

    private fun preferences() = getSharedPreferences(PREFS_NAME, MODE_PRIVATE)

    companion object {
        const val EXTRA_START_TARIFF = "start_tariff"
        const val EXTRA_SESSION = "tv_session"
        const val SOURCE_AUTH = "auth"
        const val REQUEST_PAYMENT = 376
        /** The result that asks the caller to sign in again. */
        const val RESULT_REAUTH = 5555555
        private const val PREFS_NAME = "omegatv_auth_flow"
        private const val KEY_START_SHOWN = "start_tariff_shown"
        private const val KEY_TUTORIAL_SHOWN = "tutorial_shown"
    }
}
