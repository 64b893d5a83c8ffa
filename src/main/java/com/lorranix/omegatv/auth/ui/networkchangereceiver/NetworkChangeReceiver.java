/*
 * Listens for connectivity broadcasts and pushes true onto a shared subject when all three
 * networks it queries are disconnected. Each broadcast checks the networks anew and keeps nothing
 * between calls. No value is ever sent when a connection comes back, so subscribers only learn
 * about loss.
 */
package com.lorranix.omegatv.auth.ui.networkchangereceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lorranix.omegatv.auth.ui.AuthOmegaTvActivity;

import io.reactivex.subjects.PublishSubject;

public class NetworkChangeReceiver extends BroadcastReceiver {

    /**
     * The field is a public PublishSubject, so subscribers only get events raised after they
     * subscribe. A broadcast handled before anyone subscribes is lost.
     */
    public PublishSubject<Boolean> connectionSubject = PublishSubject.create();

    AuthOmegaTvActivity activity = null;

    public void setActivity(AuthOmegaTvActivity activity) {
        this.activity = activity;
    }

    public PublishSubject getConnectionSubject() {
        return connectionSubject;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context
                .CONNECTIVITY_SERVICE);

        // A lookup can return null when the device lacks that network type. The checks below treat
        // null the same as disconnected.
        NetworkInfo activeNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // 9 is the Ethernet network type
        NetworkInfo ethernetNetwork = cm.getNetworkInfo(9);
        NetworkInfo mobileNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        boolean isWiFi = false;
        if (activeNetwork != null) isWiFi = activeNetwork.isConnected();

        boolean isMobile = false;
        if (mobileNetwork != null) isMobile = mobileNetwork.isConnected();

        boolean isEthernet = false;
        if (ethernetNetwork != null) isEthernet = ethernetNetwork.isConnected();

        // Emits only when none of the networks is connected
        if (!(isWiFi || isMobile || isEthernet)) connectionSubject.onNext(true);

    }

}
