/*
 * Stores strings in a private SharedPreferences file opened through the application context, so
 * the store never holds on to an activity.
 */
package com.lorranix.common.persistence

import android.content.Context

/**
 * PreferenceStore over one private SharedPreferences file.
 */
class PreferenceStoreImpl(context: Context, name: String) : PreferenceStore {

    private val preferences = context.applicationContext.getSharedPreferences(name, Context.MODE_PRIVATE)

    /**
     * Null when the key was never written or has been removed.
     */
    override fun getString(key: String): String? = preferences.getString(key, null)

    override fun putString(key: String, value: String) {
        preferences.edit().putString(key, value).apply()
    }

    override fun remove(key: String) {
        preferences.edit().remove(key).apply()
    }
}
