// Stand-in for the MIT app updater library (edu.mit.mobile.android.appupdater, app fork).
package edu.mit.mobile.android.appupdater.addons;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the update APK from the first of the given addresses that answers, reporting progress,
 * and hands it to the system package installer.
 */
public class UpdateDownloader extends AsyncTask<Uri[], Void, File> {

    public interface ErrorListener {
        void onError(Exception e);
    }

    private final Context context;
    private ProgressResponseBody.ProgressListener progressListener;
    private ErrorListener errorListener;
    private Exception error;

    public UpdateDownloader(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setProgressListener(ProgressResponseBody.ProgressListener listener) {
        this.progressListener = listener;
    }

    public void setErrorListener(ErrorListener listener) {
        this.errorListener = listener;
    }

    @Override
    protected File doInBackground(Uri[]... params) {
        File apk = new File(context.getCacheDir(), "update.apk");
        OkHttpClient client = new OkHttpClient.Builder()
                .addNetworkInterceptor(chain -> {
                    Response response = chain.proceed(chain.request());
                    return response.newBuilder()
                            .body(new ProgressResponseBody(response.body(), progressListener)).build();
                })
                .build();
        for (Uri uri : params[0]) {
            if (isCancelled()) return null;
            try (Response response = client.newCall(new Request.Builder().url(uri.toString()).build()).execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    error = new IOException("HTTP " + response.code() + " for " + uri);
                    continue;
                }
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(apk)) {
                    copy(in, out);
                }
                return apk;
            } catch (IOException e) {
                error = e;
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(File apk) {
        if (apk == null) {
            if (errorListener != null) errorListener.onError(error != null ? error : new IOException("No download address"));
            return;
        }
        try {
            install(apk);
        } catch (IOException e) {
            if (errorListener != null) errorListener.onError(e);
        }
    }

    private void install(File apk) throws IOException {
        PackageInstaller installer = context.getPackageManager().getPackageInstaller();
        int sessionId = installer.createSession(
                new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL));
        try (PackageInstaller.Session session = installer.openSession(sessionId)) {
            try (InputStream in = new FileInputStream(apk); OutputStream out = session.openWrite("update.apk", 0, apk.length())) {
                copy(in, out);
                session.fsync(out);
            }
            Intent result = new Intent(context.getPackageName() + ".UPDATE_INSTALLED").setPackage(context.getPackageName());
            PendingIntent pending = PendingIntent.getBroadcast(context, sessionId, result,
                    PendingIntent.FLAG_UPDATE_CURRENT | (android.os.Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_MUTABLE : 0));
            session.commit(pending.getIntentSender());
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[16 * 1024];
        int n;
        while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
    }
}
