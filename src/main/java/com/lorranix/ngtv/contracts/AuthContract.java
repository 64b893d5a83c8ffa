package com.lorranix.ngtv.contracts;

import android.app.Activity;
import android.content.Intent;

public interface AuthContract {

    /**
     * Signs the device in and keeps the session; the sign-in screens it opens report back through
     * onActivityResult.
     */
    interface Authenticator {
        io.reactivex.Completable authenticate(Activity activity);

        void onCreate(Activity activity);

        /**
         * Forwards the activity result; requestCode tells which earlier request it answers.
         */
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
