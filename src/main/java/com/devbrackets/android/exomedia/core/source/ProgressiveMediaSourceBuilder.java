/*
 * Builds a progressive single-stream media source for a URI. It reads through one data source
 * factory that reports to the transfer listener. The handler argument is not used.
 */
package com.devbrackets.android.exomedia.core.source;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

public class ProgressiveMediaSourceBuilder extends MediaSourceBuilder {
    @Override
    public MediaSource createMediaSource2(Context context, Uri uri, String userAgent, Handler mainHandler, TransferListener bandwidthMeter) {
        DataSource.Factory dataSourceFactory = createDataSourceFactory(context, userAgent, bandwidthMeter);

        // DefaultExtractorsFactory lets the container format be detected from the stream data.
        // Unlike the other builders, this one wraps the URI in a MediaItem.
        return new ProgressiveMediaSource.Factory(dataSourceFactory, new DefaultExtractorsFactory())
            .createMediaSource(MediaItem.fromUri(uri));
    }
}
