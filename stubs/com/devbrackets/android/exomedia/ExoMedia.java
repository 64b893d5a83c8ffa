// Stand-in for the ExoMedia 4 fork (com.devbrackets.android.exomedia), written over ExoPlayer 2.14.2.
package com.devbrackets.android.exomedia;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistTracker;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

/**
 * Global player configuration: where the media source builders get their network data sources
 * and the HLS playlist tracker.
 */
public final class ExoMedia {

    /** Supplies the data source factory for a user agent and an optional transfer listener. */
    public interface DataSourceFactoryProvider {
        @Nullable
        DataSource.Factory provide(String userAgent, @Nullable TransferListener listener);
    }

    private ExoMedia() {
    }

    public static void setDataSourceFactoryProvider(@Nullable DataSourceFactoryProvider provider) {
        ExoMediaConfig.dataSourceFactoryProvider = provider;
    }

    /** Read by the media source builders; null fields fall back to the library defaults. */
    public static final class ExoMediaConfig {
        @Nullable
        public static volatile DataSourceFactoryProvider dataSourceFactoryProvider;
        @Nullable
        public static volatile DataSourceFactoryProvider dataSourceProvider;
        @Nullable
        public static volatile HlsPlaylistTracker.Factory playlistTrackerFactory;

        private ExoMediaConfig() {
        }
    }
}
