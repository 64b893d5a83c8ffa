package com.lorranix.ngtv.data.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.lorranix.ngtv.contracts.ParentalControl
import com.lorranix.ngtv.injector

/**
 * When the HDMI cable is unplugged (the TV switched off or the box moved), the parental lock is
 * armed again, so the PIN is asked anew on the next protected action.
 */
class HdmiReceiver : BroadcastReceiver() {

    lateinit var parentalControlManager: ParentalControl.ParentalControlManager

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != ACTION_HDMI_PLUGGED) return
        context.injector { injectHdmiReceiver(this@HdmiReceiver) }
        if (!intent.getBooleanExtra(EXTRA_HDMI_PLUGGED_STATE, true)) {
            parentalControlManager.resetState()
        }
    }

    companion object {
        const val ACTION_HDMI_PLUGGED = "android.intent.action.HDMI_PLUGGED"
        const val EXTRA_HDMI_PLUGGED_STATE = "state"
    }
}
