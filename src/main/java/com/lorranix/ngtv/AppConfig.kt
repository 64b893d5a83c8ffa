package com.lorranix.ngtv

/**
 * Build configuration of the app's services (see di/ConfigModule).
 */
class AppConfig(
    val useFirebase: Boolean,
    val useCrashlytics: Boolean,
    val forceCommercePurchase: Boolean,
    val hasMultiPlatformApps: Boolean
) {
    /** Analytics events are sent only with Firebase in the build. */
    fun isAnalyticsEnabled(): Boolean = useFirebase

    /** Crash and user data are collected only with Crashlytics in the build. */
    val isUserDataGathering: Boolean get() = useCrashlytics

    /** The operator offers apps for other platforms too (shown in the guide). */
    fun isMultiplatform(): Boolean = hasMultiPlatformApps
}
