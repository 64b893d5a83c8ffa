/*
 * Base class for the format-specific builders. Each subclass implements createMediaSource2 and
 * gets its data source factories from the helper here. The helper chooses an upstream factory from
 * the global ExoMedia configuration in priority order. It then wraps that factory so that
 * non-network URIs are handled too.
 */
package com.devbrackets.android.exomedia.core.source;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import com.devbrackets.android.exomedia.ExoMedia;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.TransferListener;

import androidx.annotation.Nullable;

public abstract class MediaSourceBuilder {

    /**
     * The handler and the listener may be null, and the subclasses shown ignore the handler.
     */
    public abstract MediaSource createMediaSource2(Context context, Uri uri, String userAgent, @Nullable Handler mainHandler, @Nullable TransferListener bandwidthMeter);

    /**
     * Priority is the configured factory provider, then the configured data source provider, then
     * a new default HTTP factory with the user agent. A provider that returns null falls through
     * to the next choice, so the result is never built on a null upstream.
     */
    protected DataSource.Factory createDataSourceFactory(Context context, String userAgent, TransferListener bandwidthMeter) {
        DataSource.Factory httpDataSourceFactory = null;

        if (ExoMedia.ExoMediaConfig.dataSourceFactoryProvider != null) {
            httpDataSourceFactory = ExoMedia.ExoMediaConfig.dataSourceFactoryProvider.provide(userAgent, bandwidthMeter);
        }

        // If the factory provider is null, gets the current HttpDataSourceFactory
        if (httpDataSourceFactory == null) {
            httpDataSourceFactory = ExoMedia.ExoMediaConfig.dataSourceProvider != null ? ExoMedia.ExoMediaConfig.dataSourceProvider.provide(userAgent, bandwidthMeter) : null;
        }

        // Defaults one if there is no configured one configured
        if (httpDataSourceFactory == null) {
            httpDataSourceFactory = new DefaultHttpDataSourceFactory(userAgent, bandwidthMeter);
        }

        // DefaultDataSourceFactory sends network URIs to the chosen upstream factory and reads
        // file, asset and content URIs itself, reporting to the same listener.
        return new DefaultDataSourceFactory(context, bandwidthMeter, httpDataSourceFactory);
    }
}
