// Stand-in for the MIT app updater library (edu.mit.mobile.android.appupdater, app fork).
package edu.mit.mobile.android.appupdater;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Reads the update description from the first address that answers and tells the listener, on the
 * main thread, whether a newer version than the installed one is offered. The description is
 * JSON: a "package" object with "downloadUrl" (or a "downloadUrls" array) and an optional "force"
 * flag, and one object per version name with "versionCode" and "changelog" (an array of lines).
 */
public class AppUpdateChecker {
    private final Context context;
    private final String[] urls;
    private final OnAppUpdateListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public AppUpdateChecker(Context context, String[] urls, OnAppUpdateListener listener) {
        this.context = context.getApplicationContext();
        this.urls = urls;
        this.listener = listener;
    }

    public void checkForUpdates() {
        new Thread(this::check, "AppUpdateChecker").start();
    }

    private void check() {
        Exception lastError = new IOException("No update address");
        for (String url : urls) {
            try {
                JSONObject json = new JSONObject(download(url));
                report(json);
                return;
            } catch (Exception e) {
                lastError = e;
            }
        }
        Exception error = lastError;
        mainHandler.post(() -> listener.appUpdateError(error));
    }

    private static String download(String url) throws IOException {
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            return response.body().string();
        }
    }

    private void report(JSONObject json) throws Exception {
        JSONObject pkg = json.getJSONObject("package");
        List<Uri> uris = new ArrayList<>();
        JSONArray urlArray = pkg.optJSONArray("downloadUrls");
        if (urlArray != null) {
            for (int i = 0; i < urlArray.length(); i++) uris.add(Uri.parse(urlArray.getString(i)));
        }
        if (pkg.has("downloadUrl")) uris.add(Uri.parse(pkg.getString("downloadUrl")));
        boolean force = pkg.optBoolean("force", false);

        String latestName = null;
        long latestCode = -1;
        List<String> changelog = null;
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            if ("package".equals(key)) continue;
            JSONObject version = json.getJSONObject(key);
            long code = version.getLong("versionCode");
            if (code > latestCode) {
                latestCode = code;
                latestName = key;
                JSONArray lines = version.optJSONArray("changelog");
                changelog = new ArrayList<>();
                if (lines != null) for (int i = 0; i < lines.length(); i++) changelog.add(lines.getString(i));
            }
        }
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        long installed = android.os.Build.VERSION.SDK_INT >= 28 ? info.getLongVersionCode() : info.versionCode;
        boolean isLatest = latestCode <= installed;
        String name = latestName != null ? latestName : info.versionName;
        List<String> lines = changelog;
        Uri[] downloadUris = uris.toArray(new Uri[0]);
        mainHandler.post(() -> listener.appUpdateStatus(isLatest, name, lines, downloadUris, force && !isLatest));
    }
}
