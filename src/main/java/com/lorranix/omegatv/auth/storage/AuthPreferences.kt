/*
 * Persists the accepted HashMode in private SharedPreferences under its enum name, so the choice
 * survives restarts.
 */
package com.lorranix.omegatv.auth.storage

import android.content.Context
import com.lorranix.omegatv.auth.misc.HashMode

/**
 * Device sign-in settings that outlive a session: the identifier hash mode the server accepted.
 */
class AuthPreferences(context: Context) {
    private val preferences =
        context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * A missing value, or a stored name that no constant matches any more, reads as UNDEFINED;
     * writes apply asynchronously.
     */
    var hashMode: HashMode
        get() = preferences.getString(KEY_HASH_MODE, null)
            ?.let { name -> HashMode.values().firstOrNull { it.name == name } }
            ?: HashMode.UNDEFINED
        set(value) {
            preferences.edit().putString(KEY_HASH_MODE, value.name).apply()
        }

    companion object {
        private const val PREFS_NAME = "omegatv_auth_preferences"
        private const val KEY_HASH_MODE = "hash_mode"
    }
}
