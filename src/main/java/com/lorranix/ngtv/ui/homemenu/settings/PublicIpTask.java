/*
 * Reads, on the AsyncTask background thread, the first line of the response body from a configured
 * lookup URL. A 200 status yields that line, and any other status yields the fixed text "error
 * checking ip". Any IOException, including a malformed URL from the constructor, is printed and
 * yields null.
 */
package com.lorranix.ngtv.ui.homemenu.settings;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class PublicIpTask extends AsyncTask<Void, Void, String> {
    /** The address lookup (R.string.public_ip_url). */
    private final String lookupUrl;

    public PublicIpTask(String lookupUrl) {
        this.lookupUrl = lookupUrl;
    }

    @Override
    protected String doInBackground(Void... params) {
            return fetchPublicIp(params);

    }

    protected String fetchPublicIp(Void... params) {
        try {
            URL url = new URL(lookupUrl);
            HttpURLConnection conn = (HttpURLConnection)url.openConnection();
            // The nested finally blocks close the reader and disconnect on every return path,
            // including the non-200 branch.
            try {
                if (conn.getResponseCode() == 200) {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    try {
                        // Only the first line is returned; an empty body makes readLine return
                        // null.
                        return reader.readLine();
                    } finally {
                        reader.close();
                    }
                } else {
                    return "error checking ip";
                }
            } finally {
                conn.disconnect();
            }
        }
        catch (IOException ex){
            ex.printStackTrace();
        }
        return null;
    }
}
