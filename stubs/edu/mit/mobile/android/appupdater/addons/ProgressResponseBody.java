// Stand-in for the MIT app updater library (edu.mit.mobile.android.appupdater, app fork).
package edu.mit.mobile.android.appupdater.addons;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * A response body that reports how many bytes have been read from it.
 */
public class ProgressResponseBody extends ResponseBody {

    public interface ProgressListener {
        /**
         * contentLength is -1 when the server did not say; done is true once the body is read.
         */
        void update(long bytesRead, long contentLength, boolean done);
    }

    private final ResponseBody body;
    private final ProgressListener listener;
    private BufferedSource source;

    public ProgressResponseBody(ResponseBody body, ProgressListener listener) {
        this.body = body;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() {
        return body.contentLength();
    }

    @Override
    public BufferedSource source() {
        if (source == null) source = Okio.buffer(counting(body.source()));
        return source;
    }

    private Source counting(Source delegate) {
        return new ForwardingSource(delegate) {
            long total = 0L;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long read = super.read(sink, byteCount);
                total += read != -1 ? read : 0;
                if (listener != null) listener.update(total, body.contentLength(), read == -1);
                return read;
            }
        };
    }
}
