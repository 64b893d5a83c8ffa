package com.lorranix.player.exo

import com.devbrackets.android.exomedia.ExoMedia
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.TransferListener
import com.lorranix.player.config.PlayerConfig

/**
 * The app's HTTP data sources for ExoMedia: the player's user agent, the timeouts of [config] and
 * redirects between http and https (stream servers hand live streams over that way).
 */
object Exo : ExoMedia.DataSourceFactoryProvider {

    @JvmStatic
    @Volatile
    var config = PlayerConfig()

    override fun provide(userAgent: String, listener: TransferListener?): DataSource.Factory =
        DefaultHttpDataSource.Factory()
            .setUserAgent(userAgent)
            .setConnectTimeoutMs(config.connectTimeoutMs)
            .setReadTimeoutMs(config.readTimeoutMs)
            .setAllowCrossProtocolRedirects(config.allowCrossProtocolRedirects)
            .setTransferListener(listener)
}
