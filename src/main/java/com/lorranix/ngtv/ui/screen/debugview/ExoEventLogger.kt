/*
 * Adapts ExoPlayer's EventLogger so that its debug messages are dropped, keeps the latest audio
 * and video input formats and bandwidth estimate for display, and reports rebuffering. Player
 * state callbacks drive a small state machine: a READY to BUFFERING change while playWhenReady
 * starts a DurationTimer and notifies bufferingListener, and the next READY with playWhenReady
 * ends it and passes the measured span. prevPlayerState is updated at the end of every state
 * callback, so the transition check always compares against the previous event.
 */
package com.lorranix.ngtv.ui.screen.debugview

import android.util.Log
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation
import com.google.android.exoplayer2.trackselection.MappingTrackSelector
import com.google.android.exoplayer2.util.EventLogger
import com.lorranix.common.time.DurationTimer
import com.lorranix.ngtv.ui.screen.video.OnBufferingStateListener

/**
 * Адаптированный логгер.
 * Глушит отладочные логи и сообщает о событиях буферизации
 */
class ExoEventLogger(selector: MappingTrackSelector?, tag: String):
    EventLogger(selector, tag) {

    /**
     * Можно подписаться на события буферизации
     */
    var bufferingListener: OnBufferingStateListener? = null

    /**
     * Храним информацию о качестве
     */
    var lastAudioFormat: Format? = null
    var lastVideoFormat: Format? = null
    /**
     * Holds 1000 until the first onBandwidthEstimate callback replaces it.
     */
    var lastBitrateEstimate: Long = 1000

    // для считывания промежутков между сменами состояний плеера
    private val bufferDurationTimer = DurationTimer()
    private val renderFirstFrameDurationTimer = DurationTimer()

    /**
     * Starting at IDLE means the initial IDLE to BUFFERING to READY startup sequence never counts
     * as rebuffering, because the previous state is not READY.
     */
    private var prevPlayerState = ExoPlayer.STATE_IDLE

    /**
     * Pairs start and end, so a READY that was not preceded by a counted buffering start reports
     * nothing.
     */
    private var bufferingStarted = false

    // Не логируем ...
    override fun logd(msg: String) {
    }

    override fun onBandwidthEstimate(
        eventTime: AnalyticsListener.EventTime,
        totalLoadTimeMs: Int,
        totalBytesLoaded: Long,
        bitrateEstimate: Long
    ) {
        // Goes nowhere, because logd is overridden here with an empty body.
        logd("onBandwidthEstimate [ totalLoadTimeMs = $totalLoadTimeMs , totalBytesLoaded=$totalBytesLoaded, bitrateEstimate=$bitrateEstimate ]")
        // Only the estimate is kept; the load time and byte count are dropped.
        lastBitrateEstimate = bitrateEstimate
    }


    override fun onDecoderInputFormatChanged(
        eventTime: AnalyticsListener.EventTime,
        trackType: Int,
        format: Format
    ) {
        logd("onDecoderInputFormatChanged [ format= $format ]")
        super.onDecoderInputFormatChanged(eventTime, trackType, format)
    }

    /**
     * Храним информацию о качестве
     */
    override fun onAudioInputFormatChanged(
        eventTime: AnalyticsListener.EventTime,
        format: Format,
        decoderReuseEvaluation: DecoderReuseEvaluation?
    ) {
        lastAudioFormat = format
        super.onAudioInputFormatChanged(eventTime, format, decoderReuseEvaluation)
    }

    override fun onVideoInputFormatChanged(
        eventTime: AnalyticsListener.EventTime,
        format: Format,
        decoderReuseEvaluation: DecoderReuseEvaluation?
    ) {
        lastVideoFormat = format
        super.onVideoInputFormatChanged(eventTime, format, decoderReuseEvaluation)
    }

    override fun onPlayerStateChanged(
        eventTime: AnalyticsListener.EventTime,
        playWhenReady: Boolean,
        state: Int
    ) {

        // получаем разные события состояния
        super.onPlayerStateChanged(eventTime, playWhenReady, state)

        // событие - случилась буферизация (она после STATE_READY) случилась
        if (state == ExoPlayer.STATE_BUFFERING && prevPlayerState == ExoPlayer.STATE_READY && playWhenReady) {
            Log.e("ExoEventLogger", "startBuffering")
            // Example: READY, then BUFFERING with playWhenReady true, sets this flag. If playback
            // is paused before READY returns, the end is reported only at the next READY with
            // playWhenReady true.
            bufferingStarted = true
            bufferDurationTimer.start()
            bufferingListener?.onBufferingStarted()
        }

        // событие - закончилась буферизация
        if (state == ExoPlayer.STATE_READY && playWhenReady && bufferingStarted) {
            bufferingStarted = false

            // The value returned by reset() is the span that is passed to the listener and logged.
            val span = bufferDurationTimer.reset()

            bufferingListener?.onBufferingEnded(
                span
            )

            Log.e("ExoEventLogger", "endBuffering : ${span}")
        }

        // Must stay after both checks, or the next callback would compare against the wrong state.
        prevPlayerState = state
    }
}
