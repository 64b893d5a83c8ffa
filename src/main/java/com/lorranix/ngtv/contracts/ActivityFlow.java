/*
 * Presenter contract for an activity: a creation hook, a permission request returned as a
 * Completable, and forwarding of activity results.
 */
package com.lorranix.ngtv.contracts;

import android.app.Activity;
import android.content.Intent;

public interface ActivityFlow {
    public interface Presenter {
        io.reactivex.Completable requestPermission(final Activity activity);

        void onActivityResult(int requestCode, int resultCode, Intent data);

        void onCreate(Activity activity);
    }
}
