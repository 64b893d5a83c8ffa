// Stand-in for the MIT app updater library (edu.mit.mobile.android.appupdater, app fork): its logger.
package edu.mit.mobile.android.appupdater.util;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
