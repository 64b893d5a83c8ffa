/*
 * Builds two update-manifest URLs from a remotely configured base, the app's package name and the
 * device model.
 */
package com.lorranix.ngtv.misc.internalupdate

import android.content.Context
import android.os.Build
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

class UrlUpdateProvider(context: Context) {
    val baseUpdateUrl: String
    val byDeviceUpdateUrl: String
    private val baseUrl: String
        get() = FirebaseRemoteConfig.getInstance().getString(KEY_BASE_URL_INTERNAL_UPDATE)
    private val packageName: String = context.packageName
    private val model: String = Build.MODEL

    companion object {
        private const val KEY_BASE_URL_INTERNAL_UPDATE = "base_url_internal_update"
    }

    /**
     * Runs after packageName and model are set because they are declared above it. The base is
     * read only once here, so later remote config changes don't reach an existing instance; base B
     * gives B/pkg/devices/MODEL/internal-update.json.
     */
    init {
        baseUpdateUrl = "$baseUrl/$packageName/internal-update.json"
        byDeviceUpdateUrl = ("$baseUrl/$packageName/devices/$model/internal-update.json")
    }
}
