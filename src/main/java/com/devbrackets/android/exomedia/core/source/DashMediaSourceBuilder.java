/*
 * Builds a DASH media source for a URI from two data source factories made by the shared base
 * helper. The manifest factory gets no transfer listener, and the chunk factory reports to the
 * given listener. The handler argument is not used.
 */
package com.devbrackets.android.exomedia.core.source;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

public class DashMediaSourceBuilder extends MediaSourceBuilder {
    @Override
    public MediaSource createMediaSource2(Context context, Uri uri, String userAgent, Handler mainHandler, TransferListener bandwidthMeter) {
        // A null listener here keeps manifest requests out of whatever the listener measures, so
        // only media chunk downloads reach it.
        DataSource.Factory manifestDataSourceFactory = createDataSourceFactory(context, userAgent, null);
        DataSource.Factory mediaDataSourceFactory = createDataSourceFactory(context, userAgent, bandwidthMeter);

        return new DashMediaSource.Factory(new DefaultDashChunkSource.Factory(mediaDataSourceFactory), manifestDataSourceFactory)
            .createMediaSource(uri);
    }
}
