/*
 * Starts the app once boot completes, but only if the stored playback preference asks for it; the
 * fields are filled by the component's injectBootReceiver, which runs before they are read.
 */
package com.lorranix.ngtv.data.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.lorranix.ngtv.contracts.PlayerPreferences
import com.lorranix.ngtv.injector
import com.lorranix.ngtv.misc.ActivityLifecycleMonitor
import timber.log.Timber

/**
 * Opens the app after the device has booted when the user switched autostart on.
 */
class BootReceiver : BroadcastReceiver() {

    lateinit var playbackPreferences: PlayerPreferences.PlaybackPreferences

    lateinit var activityLifecycleMonitor: ActivityLifecycleMonitor

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != Intent.ACTION_BOOT_COMPLETED) return
        context.injector { injectBootReceiver(this@BootReceiver) }
        if (!playbackPreferences.isStartAfterBoot) return

        val packageManager = context.packageManager
        // Prefers the Leanback (TV) launch intent and falls back to the regular one; if neither
        // exists, nothing is started.
        val launch = packageManager.getLeanbackLaunchIntentForPackage(context.packageName)
            ?: packageManager.getLaunchIntentForPackage(context.packageName)
            ?: return
        Timber.d("Autostart after boot")
        // FLAG_ACTIVITY_NEW_TASK is required because a receiver's context is not an activity.
        context.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
