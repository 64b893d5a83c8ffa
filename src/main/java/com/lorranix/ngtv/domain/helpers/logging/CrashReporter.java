package com.lorranix.ngtv.domain.helpers.logging;

import com.google.firebase.crashlytics.c;

/**
 * Инструмент для работы с Crashlytics
 */
public final class CrashReporter {
    private io.reactivex.disposables.a_2 disposables = new io.reactivex.disposables.a_2();

    public CrashReporter() {
    }

    /**
     * Reached through Analytics.setCustomKey; key and value are passed straight to c.a().
     */
    public void setCustomKey(String key, String value) {
        c.a().a(key, value);
    }
}
