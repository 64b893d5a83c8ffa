package com.lorranix.ngtv.misc

import android.content.Context

/**
 * The app-wide activity lifecycle listener registry under the name the object graph gives it.
 */
class ActivityLifecycleMonitor(context: Context) : LifecycleTracker(context)
