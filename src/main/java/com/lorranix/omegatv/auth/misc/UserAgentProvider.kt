package com.lorranix.omegatv.auth.misc

import android.content.Context
import android.os.Build

/**
 * The User-Agent the app presents to the auth and content servers:
 * "<package>/<version> (Android <release>; <manufacturer> <model>)".
 */
open class UserAgentProvider(private val context: Context) {

    private val cachedUserAgent: String by lazy { buildUserAgent() }

    open fun getUserAgent(): String = cachedUserAgent

    private fun buildUserAgent(): String {
        val packageName = context.packageName
        val version = try {
            context.packageManager.getPackageInfo(packageName, 0).versionName
        } catch (e: Exception) {
            null
        } ?: "0"
        return "$packageName/$version (Android ${Build.VERSION.RELEASE}; ${Build.MANUFACTURER} ${Build.MODEL})"
    }
}
