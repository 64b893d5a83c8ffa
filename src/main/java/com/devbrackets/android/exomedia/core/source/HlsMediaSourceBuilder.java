/*
 * Builds an HLS media source whose single data source factory, with the transfer listener
 * attached, serves both playlists and segments. The playlist tracker factory comes from the global
 * ExoMedia configuration when one is set, and otherwise from the library default. The handler
 * argument is not used.
 */
package com.devbrackets.android.exomedia.core.source;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import com.devbrackets.android.exomedia.ExoMedia;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.hls.playlist.DefaultHlsPlaylistTracker;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistTracker;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

public class HlsMediaSourceBuilder extends MediaSourceBuilder {
    @Override
    public MediaSource createMediaSource2(Context context, Uri uri, String userAgent, Handler mainHandler, TransferListener bandwidthMeter) {
        DataSource.Factory dataSourceFactory = createDataSourceFactory(context, userAgent, bandwidthMeter);
        HlsPlaylistTracker.Factory trackerFactory = ExoMedia.ExoMediaConfig.playlistTrackerFactory;
        // An unset configuration value means the default tracker is used, so the builder always
        // has a tracker factory.
        if (trackerFactory == null) {
            trackerFactory = DefaultHlsPlaylistTracker.FACTORY;
        }


        // Chunkless preparation lets preparation finish from master playlist information when that
        // is sufficient, without first downloading media chunks.
        return new HlsMediaSource.Factory(dataSourceFactory).setAllowChunklessPreparation(true)
                .setPlaylistTrackerFactory(trackerFactory)
                .createMediaSource(uri);
    }
}
