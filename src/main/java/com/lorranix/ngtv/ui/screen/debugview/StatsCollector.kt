package com.lorranix.ngtv.ui.screen.debugview

import com.lorranix.ngtv.data.models.channel.ChannelItem
import com.lorranix.ngtv.domain.analytics.AppAnalytics

/**
 * Collects viewing statistics: per channel the time watched, the time to tune, the time spent
 * stalled and the errors (logWatchingTvChannel when the channel is left), and per session its
 * length, channels watched, stalls and errors (logTvSession when the session ends).
 */
class StatsCollector(private val appAnalytics: AppAnalytics) : PlaybackTracker {

    class TvSession(val durationSec: Int, val watched: Int, val bufferingCount: Int, val errorCount: Int)

    class WatchedRecord(val channelTitle: String, val durationMs: Long)

    private var sessionStartMs = 0L
    private var sessionWatched = 0
    private var sessionBufferingCount = 0
    private var sessionErrorCount = 0

    private var channel: ChannelItem? = null
    private var channelStartMs = 0L
    private var tuningTimeMs = -1L
    private var bufferingTimeMs = 0L
    private var channelErrorCount = 0

    override fun trackFirstChannel() {
        sessionStartMs = now()
        sessionWatched = 0
        sessionBufferingCount = 0
        sessionErrorCount = 0
    }

    override fun trackChannel(channel: ChannelItem) {
        finishChannel()
        if (sessionStartMs == 0L) trackFirstChannel()
        this.channel = channel
        channelStartMs = now()
        tuningTimeMs = -1L
        bufferingTimeMs = 0L
        channelErrorCount = 0
    }

    override fun trackStart() {
        if (channel != null && tuningTimeMs < 0) {
            tuningTimeMs = now() - channelStartMs
        }
    }

    override fun trackBuffering(channel: ChannelItem, durationMs: Long) {
        if (channel != this.channel) return
        bufferingTimeMs += durationMs
        sessionBufferingCount++
    }

    override fun trackError(channel: ChannelItem, exception: Exception) {
        channelErrorCount++
        sessionErrorCount++
    }

    override fun reset() {
        finishChannel()
    }

    override fun stop() {
        finishChannel()
        if (sessionStartMs != 0L) {
            val durationSec = ((now() - sessionStartMs) / 1000).toInt()
            appAnalytics.logTvSession(TvSession(durationSec, sessionWatched, sessionBufferingCount, sessionErrorCount))
            sessionStartMs = 0L
        }
    }

    override fun release() {
        channel = null
        sessionStartMs = 0L
    }

    /** A channel counts as watched once it played; tuning that never finished is logged as such. */
    private fun finishChannel() {
        val current = channel ?: return
        channel = null
        val watchedMs = now() - channelStartMs
        if (tuningTimeMs >= 0) sessionWatched++
        appAnalytics.logWatchingTvChannel(
            WatchedRecord(current.name, watchedMs),
            bufferingTimeMs,
            if (tuningTimeMs >= 0) tuningTimeMs else watchedMs,
            channelErrorCount
        )
    }

    private fun now() = System.currentTimeMillis()
}
