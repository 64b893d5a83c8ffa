/*
 * Builds the app's analytics object by wrapping the Firebase Analytics instance in an adapter and
 * registering it as a logger on a new AppAnalytics. provideAnalytics returns that same object
 * unchanged as the AnalyticsManager, so code that asks for either type gets an object with the
 * Firebase logger already attached.
 */
package com.lorranix.ngtv.di.application

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics
import com.lorranix.ngtv.AppConfig
import com.lorranix.ngtv.data.preference.PreferencesStore as SharedPrefManager
import com.lorranix.ngtv.domain.analytics.AppAnalytics
import com.lorranix.analytics.AnalyticsLogger
import com.lorranix.analytics.AnalyticsManager
import com.lorranix.tools.analytics.firebase.FirebaseAnalyticsAdapter
import dagger.Module
import dagger.Provides

@Module
class AnalyticsModule {

    @Provides
    fun provideAnalyticsLogger(
        appContext: Context,
        sharedPrefManager: SharedPrefManager,
        appConfig: AppConfig,
    ): AppAnalytics {
        val fbAnalytics = FirebaseAnalytics.getInstance(appContext)
        val firebaseAnalyticsHelper: AnalyticsLogger = FirebaseAnalyticsAdapter(fbAnalytics)
        val appAnalytics = AppAnalytics(
            appContext,
            sharedPrefManager,
            "test",
            appConfig
        )
        // Registering before returning means no consumer ever receives the object without its
        // Firebase logger.
        appAnalytics.addAnalyticsLogger(firebaseAnalyticsHelper)
        return appAnalytics
    }

    @Provides
    fun provideAnalytics(appAnalytics: AppAnalytics): AnalyticsManager {
        return appAnalytics
    }
}
