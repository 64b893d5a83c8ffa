/*
 * Supplies Crashlytics setup as deferred lambdas that share a start time the module formats once,
 * when it is constructed. When invoked, the crashlytics lambda first switches collection on or off
 * from AppConfig's user-data flag, then runs the init listener. The listener logs the start time,
 * stores it under a custom key and sets the user id. Crashlytics is not touched until a caller
 * invokes the returned function.
 */
package com.lorranix.ngtv.di.application

import android.content.Context
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.lorranix.ngtv.AppConfig
import com.lorranix.ngtv.domain.helpers.AnalyticsHelper
import dagger.Module
import dagger.Provides
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import timber.log.Timber

@Module
class CrashReporterModule {

    private val startAppTime: String

    init {
        val currentTime = Calendar.getInstance().time
        // Month, day and 24-hour time with no year, in the default locale; the value is fixed at
        // module creation, not when the lambdas run.
        startAppTime = SimpleDateFormat("MM-dd HH:mm:ss", Locale.getDefault()).format(currentTime)
    }

    @Provides
    fun provideInitListener(): () -> Unit = {
        Timber.d("FirebaseCrashlytics have been success initialized ")
        Timber.d("Start App: $startAppTime")
        FirebaseCrashlytics.getInstance().setCustomKey("START_AT", startAppTime)
        FirebaseCrashlytics.getInstance().setUserId(AnalyticsHelper.getUserIdentifier())
    }

    @Provides
    fun provideCrashlytics(context: Context, appConfig: AppConfig, initListener: () -> Unit): () -> Unit = {
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(appConfig.isUserDataGathering)
        initListener()
    }
}
