/*
 * Gathers the app's feature switches in one object: two read a boolean resource through
 * ResourceFeature, and the rest are built by RemoteConfigFlag.of from a string key.
 */
package com.lorranix.ngtv.misc.features

import android.content.Context
import com.lorranix.ngtv.misc.config.RemoteConfigFlag
import ua.`in`.wifihouse.tv.R

object Features {
    val MONITORING = ResourceFeature(R.bool.enabled_monitoring)
    val MONITORING_TWO_TRANSCODER = ResourceFeature(R.bool.enabled_two_transcoder)

    val CATCH_UP = RemoteConfigFlag.of("catch_up_enabled")
    val LIST_DOMAINS = RemoteConfigFlag.of("list_domains")
    val KINOZAL = RemoteConfigFlag.of("megogo_enabled")
    val MEDIATEKA = RemoteConfigFlag.of("mediateka_enabled")
    val EPG_VIEWER = RemoteConfigFlag.of("epg_viewer_enabled")
    val INTERNAL_UPDATE = RemoteConfigFlag.of("internal_update_enabled")

    class ResourceFeature(private val key: Int) : Feature {
        override fun isEnabled(context: Context): Boolean {
            // The resource is read again on every call, so the value for the current configuration
            // is returned, and a key with no boolean resource throws.
            return context.resources.getBoolean(key)
        }
    }
}
