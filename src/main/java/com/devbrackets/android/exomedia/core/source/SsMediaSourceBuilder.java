/*
 * Builds a SmoothStreaming media source for a URI. The manifest is fetched through a factory with
 * no transfer listener, and media chunks through one that reports to the given listener. The
 * handler argument is not used.
 */
package com.devbrackets.android.exomedia.core.source;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

public class SsMediaSourceBuilder extends MediaSourceBuilder {
    @Override
    public MediaSource createMediaSource2(Context context, Uri uri, String userAgent, Handler mainHandler, TransferListener bandwidthMeter) {
        // A null listener here keeps manifest fetches out of what the listener sees.
        DataSource.Factory manifestDataSourceFactory = createDataSourceFactory(context, userAgent, null);
        DataSource.Factory mediaDataSourceFactory = createDataSourceFactory(context, userAgent, bandwidthMeter);
        return new SsMediaSource.Factory(new DefaultSsChunkSource.Factory(mediaDataSourceFactory), manifestDataSourceFactory)
            .createMediaSource(uri);
    }
}
