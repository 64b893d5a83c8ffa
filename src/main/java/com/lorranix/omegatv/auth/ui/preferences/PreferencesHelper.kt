package com.lorranix.omegatv.auth.ui.preferences

/**
 * Auth flags kept between runs.
 */
interface PreferencesHelper {
    /** The customer was moved to the base tariff and must choose a tariff before watching. */
    fun setCustomerBlocked(blocked: Boolean)

    fun isCustomerBlocked(): Boolean
}
