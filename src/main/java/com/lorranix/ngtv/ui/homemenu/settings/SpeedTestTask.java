/*
 * Estimates download bandwidth by fetching a URL three times, timing each full read and averaging
 * the results. A fresh nanoTime query parameter makes each request URL distinct. Runs that throw
 * are printed and skipped, so the average covers only successful runs.
 */
package com.lorranix.ngtv.ui.homemenu.settings;

import android.os.AsyncTask;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class SpeedTestTask extends AsyncTask<Void, Void, Double> {
    /**
     * Overwritten on every run: startTime holds the last attempt's start, and endTime holds the
     * end of the last successful run.
     */
    long startTime;
    long endTime;
    private long elapsedMs;
    private String logTag = "SPEED UTIL";
    /** The speed-test download (R.string.speed_test_url). */
    private final String streamUrl;

    public SpeedTestTask(String streamUrl) {
        this.streamUrl = streamUrl;
    }

    @Override
    protected Double doInBackground(Void... params) {

            return measureSpeed(params);

    }

    protected Double measureSpeed(Void... params) {
        ArrayList<Double> speeds = new ArrayList<>();
        double avrg = 0;
        int measureCount = 3;

        for (int i = 0; i < measureCount; i++){
            startTime = System.currentTimeMillis();
            HttpURLConnection conn = null;
            try {
                URL url = new URL(streamUrl + "?_=" + System.nanoTime());
                conn = (HttpURLConnection)url.openConnection();
                InputStream inputStream = conn.getInputStream();
                int contentLength = conn.getContentLength();
                int offset = 0;
                // With no Content-Length, getContentLength returns -1. The body is then drained
                // here to count its bytes, and offset is set to that count so the buffered read
                // loop below does nothing.
                if (contentLength < 0) {
                    // unknown length: count the bytes until the stream ends
                    byte[] chunk = new byte[1024];
                    int n;
                    contentLength = 0;
                    while ((n = inputStream.read(chunk)) != -1) contentLength += n;
                    offset = contentLength;
                }
                byte[] buffer = new byte[contentLength];
                int byteCountToRead = contentLength;
                // read in chunks of at most 1024 bytes
                while (offset < contentLength){
                    int chunkSize = 1024;
                    if (byteCountToRead <= 1024) chunkSize = byteCountToRead;
                    int bytesRead = inputStream.read(buffer, offset, chunkSize);
                    byteCountToRead -= bytesRead;
                    offset += bytesRead;
                }
                endTime = System.currentTimeMillis();
                inputStream.close();
                elapsedMs = endTime - startTime;
                double elapsedSeconds = elapsedMs/1000.0;
                // Integer division truncates: 1500 bytes count as 1 KB.
                long downloadKb = contentLength/1024;
                // KB per second divided by 125 (times 8, over 1000) gives roughly megabits per
                // second. For example, 5120 KB in 2000 ms gives 5120 / (2.0 * 125) = 20.48.
                double bandWidth = downloadKb/(elapsedSeconds*125.0);
                speeds.add(bandWidth);

            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (conn != null) conn.disconnect();
            }
        }
        for (int i = 0; i< speeds.size(); i++){
            avrg += speeds.get(i);
        }
        // If every run failed, speeds is empty and 0.0 / 0 yields NaN rather than throwing.
        avrg = avrg / speeds.size();
        return avrg;
    }
}
