package com.lorranix.omegatv.auth.domain.stb

import android.app.Activity
import android.content.Context

/**
 * Keeps the STB uniq received from the companion service, so it is asked for only once.
 */
class STBUniqCache(activity: Activity) {
    private val preferences =
        activity.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    var stbUniq: String?
        get() = preferences.getString(KEY_UNIQ, null)
        set(value) {
            preferences.edit().putString(KEY_UNIQ, value).apply()
        }

    companion object {
        private const val PREFS_NAME = "stb_uniq_cache"
        private const val KEY_UNIQ = "stb_uniq"
    }
}
