package com.lorranix.ngtv.mvp.router

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.lorranix.common.device.DeviceConfigHolder
import com.lorranix.core.AuthConfig
import com.lorranix.ngtv.contracts.PreferencesContract
import com.lorranix.ngtv.ui.auth.AuthActivity

/**
 * Starts the app's screens: after sign-in the guide (while it has not been shown) or the playback
 * screen, the payment screen, and the sign-in gate again when the server refuses the session.
 * Targets are named by class name, so a screen that is not in the build yet still gets its intent.
 */
class ActivityRouter(
    private val context: Context,
    private val guidePreferences: PreferencesContract.GuidePreferences,
    private val deviceConfigHolder: DeviceConfigHolder,
    private val authConfig: AuthConfig
) {

    /**
     * Opens the next screen after sign-in and closes [activity]. [extras] (e.g. a deep link under
     * "path_to_file") are handed on to that screen.
     */
    @JvmOverloads
    fun navigate(activity: Activity, extras: Bundle? = null) {
        val target = if (guidePreferences.isShowGuide()) GUIDE_ACTIVITY else PLAYBACK_ACTIVITY
        val intent = Intent().setClassName(activity, target)
        extras?.let { intent.putExtras(it) }
        activity.startActivity(intent)
        activity.finish()
    }

    /**
     * The server refused the session (HTTP 403): back to the sign-in gate, dropping the screens
     * opened so far.
     */
    fun onForbidden() {
        val intent = Intent(context, AuthActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        context.startActivity(intent)
    }

    /**
     * Opens the payment screen for [tariffName]; [source] names the screen the payment starts
     * from, [paidChannelId] the paid channel the user wanted to watch (-1 for none).
     */
    @JvmOverloads
    fun navigateToPayment(source: String, amount: Float, tariffName: String?, tariffId: Int, paidChannelId: Int = -1) {
        val intent = Intent().setClassName(context, PAYMENT_ACTIVITY)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .putExtra("source", source)
            .putExtra("amount", amount)
            .putExtra("tariff", tariffName)
            .putExtra("tariff_id", tariffId)
            .putExtra("paid_channel_id", paidChannelId)
        context.startActivity(intent)
    }

    companion object {
        const val PLAYBACK_ACTIVITY = "com.lorranix.ngtv.ui.main.PlaybackActivity"
        const val GUIDE_ACTIVITY = "com.lorranix.ngtv.ui.activity.GuideActivity"
        const val PAYMENT_ACTIVITY = "com.lorranix.omegatv.auth.ui.b2c.payment.PaymentActivity"
    }
}
