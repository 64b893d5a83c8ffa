// Stand-in for the MIT app updater library (edu.mit.mobile.android.appupdater, app fork).
package edu.mit.mobile.android.appupdater;

import android.net.Uri;

import java.util.List;

public interface OnAppUpdateListener {
    /**
     * @param isLatestVersion true when the installed version is the newest one offered
     * @param latestVersionName name of the newest version offered
     * @param changelog its changes, or null
     * @param downloadUris where its APK can be downloaded, tried in order
     * @param forceUpdate true when the installed version may not be used any more
     */
    void appUpdateStatus(boolean isLatestVersion, String latestVersionName, List<String> changelog,
                         Uri[] downloadUris, boolean forceUpdate);

    void appUpdateError(Exception e);
}
