package com.lorranix.ngtv.contracts;

import android.app.Activity;
import android.content.Intent;

public interface PermissionContract {

    interface OnRequestPermissionCallback {
        void onPermissionResult(String permission, boolean granted);
    }

    /**
     * Asks for the storage permission from the activity it is attached to; the activity forwards
     * its permission and activity results here.
     */
    interface PermissionManager {
        void provideActivity(Activity activity);

        void release(Activity activity);

        boolean hasReadStoragePermission();

        boolean hasRequestInQueue();

        /**
         * reason picks the explanation shown first: 735 for the app update, 736 for a playlist on
         * the device.
         */
        void requestPermissionOnReadStorage(int reason, OnRequestPermissionCallback callback);

        void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

        void onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
