/*
 * Stores the customer-blocked flag in a private SharedPreferences file and implements the
 * interface aliased here as PreferencesHelper.
 */
package com.lorranix.omegatv.auth.ui.data

import android.app.Application
import android.content.Context

/** The auth preferences interface, under the package its Kotlin callers import. */
typealias PreferencesHelper = com.lorranix.omegatv.auth.ui.preferences.PreferencesHelper

/**
 * SharedPreferences-backed auth flags.
 */
class PreferencesHelperImpl(application: Application) : PreferencesHelper {

    private val preferences =
        application.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    override fun setCustomerBlocked(blocked: Boolean) {
        // apply() updates the in-memory value at once and writes to disk in the background.
        preferences.edit().putBoolean(KEY_CUSTOMER_BLOCKED, blocked).apply()
    }

    /**
     * An unset flag reads as false.
     */
    override fun isCustomerBlocked(): Boolean = preferences.getBoolean(KEY_CUSTOMER_BLOCKED, false)

    companion object {
        private const val PREFS_NAME = "omegatv_auth_ui_preferences"
        private const val KEY_CUSTOMER_BLOCKED = "customer_blocked"
    }
}
