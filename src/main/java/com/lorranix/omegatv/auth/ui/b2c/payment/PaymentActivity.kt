/*
 * Shows a full-screen payment screen. It first applies the stored app language, then sets its
 * layout and may lock the orientation. It reads the tariff details from the intent extras and
 * hosts PaymentTariffOmegaFragment, whose listener sends success and policy requests back to this
 * activity. Failure and cancel callbacks record a payment event tagged with the launch source and
 * finish with RESULT_CANCELED. A success finishes with RESULT_OK unless the caller code is 1.
 */
package com.lorranix.omegatv.auth.ui.b2c.payment

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.WindowManager
import androidx.lifecycle.ViewModelProvider
import com.lorranix.common.time.AndroidUtil
import com.lorranix.common.ui.AppStorage
import com.lorranix.core.AuthConfig
import com.lorranix.omegatv.auth.ui.R
import com.lorranix.omegatv.auth.ui.viewmodels.EventTracker
import dagger.android.support.DaggerAppCompatActivity
import java.util.Locale
import javax.inject.Inject

class PaymentActivity : DaggerAppCompatActivity(), ResultPaymentDispatcher {

    /**
     * Read from the "undefined" extra in onCreate. A value of 1 makes onSuccess finish without
     * calling setResult, so the activity keeps its default result.
     */
    private var caller: Int = 0

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var eventTracker: EventTracker

    @Inject
    lateinit var authConfig: AuthConfig

    @Inject
    lateinit var appStorage: AppStorage

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before setContentView so the layout inflates with strings from the stored locale.
        setLanguage()
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        setContentView(R.layout.activity_payment)

        defineScreenOrientation()

        // Absent extras fall back to 0f for the amount and -1 for both ids, and these values reach
        // the fragment unchanged.
        val amount: Float = this.intent.getFloatExtra("amount", 0f)
        val tariff: String? = this.intent.getStringExtra("tariff")
        val tariffId = this.intent.getIntExtra("tariff_id", -1)
        val paidChannelId: Int = this.intent.getIntExtra("paid_channel_id", -1)
        caller = this.intent.getIntExtra("undefined", 0)
        // commitNow attaches the tariff fragment synchronously, so it is in place before onCreate
        // returns.
        supportFragmentManager.beginTransaction()
            .replace(R.id.payment_fragment_container,
                PaymentTariffOmegaFragment.newInstance(
                    object : PaymentFragmentListener {
                        override fun onSuccess() {
                            this@PaymentActivity.onSuccess()
                        }

                        override fun onDismiss() {}

                        override fun openPolicy() {
                            this@PaymentActivity.openPolicy()
                        }
                    },
                    tariff,
                    amount,
                    tariffId,
                    paidChannelId
                ), null)
            .commitNow()
    }

    /**
     * The policy fragment is added over the tariff fragment rather than replacing it, under the
     * back-stack name "POLICY". When its exit callback pops the stack, the tariff screen shows
     * again. The URL comes from storage, or from the string resource if nothing is stored.
     */
    private fun openPolicy() {
        supportFragmentManager.beginTransaction().add(R.id.payment_fragment_container,
            PolicyFragment().getInstance(object : PolicyListener {
                override fun exit() {
                    supportFragmentManager.popBackStack()
                }
            }, appStorage.getString(AppStorage.privacyUrlKey) ?: getString(R.string.payment_policy_url)), "POLICY")
            .addToBackStack("POLICY")
            .commit()
    }


    /**
     * When any orientation is allowed, nothing is requested. Otherwise set-top boxes and Android
     * TV are locked to landscape and every other device to portrait.
     */
    private fun defineScreenOrientation() {
        if (!authConfig.isAnyOrientationAllowed()) {
            requestedOrientation = when {
                AndroidUtil.isSTB(this) || AndroidUtil.isAndroidTV(this) -> {
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                }
                else -> {
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                }
            }
        }
    }

    /**
     * Uses the "source" extra as the event label, or the literal "undefined" if it is absent.
     */
    private fun fetchSource(): String {
        val source = intent.getStringExtra("source") ?: "undefined"
        return source
    }

    override fun onFailure(throwable: Throwable) {
        eventTracker.track(EventTracker.PaymentEvent(fetchSource()))
        setResult(RESULT_CANCELED)
        finish()
    }

    /**
     * Differs from onFailure only in passing the cancel attribute on to the tracked event.
     */
    override fun onCanceled(attribute: EventTracker.PaymentAttribute) {
        eventTracker.track(EventTracker.PaymentEvent(fetchSource(), attribute))
        setResult(RESULT_CANCELED)
        finish()
    }

    fun onSuccess() {
        if (caller != 1) {
            setResult(RESULT_OK)
        }
        finish()
    }

    /**
     * With no stored language, the system locale stays. Otherwise the locale becomes the
     * process-wide default and is pushed into the base context resources.
     */
    private fun setLanguage() {
        val lang = appStorage.getString(AppStorage.appLanguageKey)
        if (lang != null) {
            val locale: Locale = Locale(lang)
            Locale.setDefault(locale)
            val config = Configuration()
            config.locale = locale
            baseContext.resources.updateConfiguration(
                config,
                baseContext.resources.displayMetrics
            )
        }
    }
}
