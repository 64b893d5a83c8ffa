/*
 * Opens the module's private SharedPreferences file by name, so every instance reads and writes
 * the same file.
 */
package com.lorranix.omegatvb2c.data.prefs

import android.content.Context
import android.content.SharedPreferences

/** The B2C module's own preferences file. */
class SharedPrefApi(context: Context) {
    /**
     * Using applicationContext keeps an Activity from being held by this object.
     */
    val preferences: SharedPreferences =
        context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    companion object {
        const val PREFS_NAME = "omegatv_b2c_preferences"
    }
}
