/*
 * Contract for a navigation drawer that is attached to and detached from an activity. It receives
 * forwarded permission and activity results and reports item selection to listeners registered
 * under an integer tag.
 */
package com.lorranix.ngtv.contracts;

import android.app.Activity;
import android.content.Intent;

public interface Drawer {
    public interface DrawerView {
        void attach(Activity ctx);

        void detach(Activity ctx);

        boolean isAttached();

        boolean isOpen();

        void setItemListener(int tag, DrawerItemListener listener);

        void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    public interface DrawerItemListener {
        /**
         * Receives the selected item's url and a boolean selected flag.
         */
        void onItemSelected(String url, boolean selected);
    }
}
