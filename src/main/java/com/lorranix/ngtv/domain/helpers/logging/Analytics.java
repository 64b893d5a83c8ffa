/*
 * Static entry point to the logging helpers. init opens the private SharedPreferences file logger,
 * where the user identifier is stored; reads fall back to Build.SERIAL until init runs or while no
 * identifier has been saved. The tracker and reporter getters hand out single instances created
 * when the class loads, so all callers share them, while createLogBuilder makes a new builder each
 * time. setCustomKey goes through CrashReporter to Crashlytics.
 */
package com.lorranix.ngtv.domain.helpers.logging;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.lorranix.ngtv.AppConfig;

/**
 * Инструмент реализующий аналитику
 */
public class Analytics {
    /**
     * Null until init runs; each method that reads it checks for that instead of failing.
     */
    private static SharedPreferences preferences;

    private static ActivityLifecycleTracker activityLifecycleTracker = new ActivityLifecycleTracker();
    private static EventTracker eventTracker = new EventTracker();
    private static ErrorReporter errorReporter = new ErrorReporter();
    private static UiEventTracker uiEventTracker = new UiEventTracker();

    private static CrashReporter crashReporter= new CrashReporter();

    public static void init(Application application, AppConfig appConfig ) {
        preferences = application.getSharedPreferences("logger", Context.MODE_PRIVATE);
    }

    public static String getUserIdentifier() {
        if (preferences != null) {
            return preferences.getString("user_identifier",Build.SERIAL);
        }
        return Build.SERIAL;
    }


    /**
     * Returns before persisting when FirebaseCrashlytics.getInstance() is null, so the identifier is stored only when that
     * call yields a value.
     */
    public static void setUserIdentifier(String userIdentifier) {

        if (FirebaseCrashlytics.getInstance() == null) {
            return;
        }
        // Crashlytics gets the identifier even before init, but it is saved for getUserIdentifier
        // only once preferences exist.
        FirebaseCrashlytics.getInstance().setUserId(userIdentifier);

        if (preferences != null) {
            preferences
                    .edit()
                    .putString("user_identifier", userIdentifier)
                    .apply();
        }
    }

    public static Logger.LogBuilder createLogBuilder() {
        return new Logger.LogBuilder(); //for Logging
    }

    public static EventTracker getEventTracker() {
        return eventTracker; //for Logging
    }

    public static ErrorReporter getErrorReporter() {
        return errorReporter; //for Logging
    }

    public static UiEventTracker getUiEventTracker() {
        return uiEventTracker;
    }

    public static void setCustomKey(String key, String value) {
        crashReporter.setCustomKey(key, value);
    }
}
