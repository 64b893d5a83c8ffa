package com.lorranix.omegatv.auth.ui.b2c.phoneinput

import android.os.Bundle

/**
 * Arguments of the phone input screen: authMode -1 keeps the screen's choice, 0 shows the phone
 * input, anything else the activation code input; the mystery-shopper and extra flows.
 */
data class PhoneInputArguments(
    val authMode: Int = -1,
    val isMystery: Boolean = false,
    val isExtraFlow: Boolean = false
) {
    fun toBundle(): Bundle = Bundle().apply {
        putInt(AUTH_MODE, authMode)
        putBoolean(IS_MYSTERY, isMystery)
        putBoolean(IS_EXTRA_FLOW, isExtraFlow)
    }

    companion object {
        const val AUTH_MODE = "authMode"
        const val IS_MYSTERY = "isMystery"
        const val IS_EXTRA_FLOW = "isExtraFlow"

        @JvmStatic
        fun fromBundle(bundle: Bundle) = PhoneInputArguments(
            bundle.getInt(AUTH_MODE, -1),
            bundle.getBoolean(IS_MYSTERY, false),
            bundle.getBoolean(IS_EXTRA_FLOW, false)
        )
    }
}
