/*
 * Turns Android activity lifecycle callbacks into log lines through Logger.LogBuilder, one line
 * each for the created, started, resumed, paused, stopped and destroyed steps; saving instance
 * state writes nothing. Each line has category UI, the activity's simple class name as subject and
 * the step as action.
 */
package com.lorranix.ngtv.domain.helpers.logging;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        trackActivityEvent(activity, "ON_CREATED");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        trackActivityEvent(activity, "ON_STARTED");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        trackActivityEvent(activity, "ON_RESUMED");
    }

    @Override
    public void onActivityPaused(Activity activity) {
        trackActivityEvent(activity, "ON_PAUSED");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        trackActivityEvent(activity, "ON_STOPPED");
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        trackActivityEvent(activity, "ON_DESTROYED");
    }

    /**
     * The category is fixed and non-null, so every call reaches Logger's write; for MainActivity
     * resuming, the line is UI:MainActivity->ON_RESUMED.
     */
    private void trackActivityEvent(Activity activity, String event) {
        new Logger.LogBuilder()
                .setCategory("UI")
                .setSubject(activity.getClass().getSimpleName())
                .setAction(event)
                .log();
    }
}
