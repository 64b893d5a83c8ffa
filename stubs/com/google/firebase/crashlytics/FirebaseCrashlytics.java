// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics): the real SDK fetches
// its settings and sends reports to Google's servers at start, which no run here may contact.
// This one keeps the custom keys and user id and writes log lines and non-fatals to the Android log.
package com.google.firebase.crashlytics;

import android.util.Log;

import com.google.firebase.FirebaseApp;

import java.util.LinkedHashMap;
import java.util.Map;

public class FirebaseCrashlytics {
    private static final String TAG = "FirebaseCrashlytics";
    private static FirebaseCrashlytics instance;

    private final Map<String, String> customKeys = new LinkedHashMap<>();
    private String userId = "";
    private boolean collectionEnabled = true;

    private FirebaseCrashlytics() {
    }

    /** Like the real one: needs the default FirebaseApp (throws IllegalStateException without it). */
    public static synchronized FirebaseCrashlytics getInstance() {
        FirebaseApp.getInstance();
        if (instance == null) instance = new FirebaseCrashlytics();
        return instance;
    }

    public synchronized void setCustomKey(String key, String value) {
        customKeys.put(key, value);
    }

    public synchronized Map<String, String> getCustomKeys() {
        return new LinkedHashMap<>(customKeys);
    }

    public synchronized void setUserId(String identifier) {
        userId = identifier == null ? "" : identifier;
    }

    public synchronized String getUserId() {
        return userId;
    }

    public synchronized void setCrashlyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    public synchronized boolean isCrashlyticsCollectionEnabled() {
        return collectionEnabled;
    }

    public void log(String message) {
        if (isCrashlyticsCollectionEnabled()) Log.i(TAG, message);
    }

    public void recordException(Throwable throwable) {
        if (isCrashlyticsCollectionEnabled()) Log.w(TAG, "non-fatal", throwable);
    }
}
