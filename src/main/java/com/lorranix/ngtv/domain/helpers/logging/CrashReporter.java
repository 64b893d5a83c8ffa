package com.lorranix.ngtv.domain.helpers.logging;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Инструмент для работы с Crashlytics
 */
public final class CrashReporter {
    private io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    public CrashReporter() {
    }

    /**
     * Reached through Analytics.setCustomKey; key and value are passed straight to FirebaseCrashlytics.getInstance().
     */
    public void setCustomKey(String key, String value) {
        FirebaseCrashlytics.getInstance().setCustomKey(key, value);
    }
}
