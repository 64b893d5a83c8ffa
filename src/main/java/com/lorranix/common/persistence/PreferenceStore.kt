package com.lorranix.common.persistence

/**
 * A named key/value store of strings.
 */
interface PreferenceStore {

    fun getString(key: String): String?

    fun putString(key: String, value: String)

    fun remove(key: String)
}
