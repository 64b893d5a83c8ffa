/*
 * Turns viewer actions and playback statistics into analytics events. Each public log method
 * builds one event object from its arguments and passes it through the private sendEvent to the
 * inherited logAnalyticsEvent. Setup happens once, at construction: logging is turned off, sending
 * is gated by the app config flag, and a device-type user property is set from a background
 * coroutine.
 */
package com.lorranix.ngtv.domain.analytics

import android.content.Context
import com.lorranix.common.time.AndroidUtil
import com.lorranix.ngtv.AppConfig
import com.lorranix.ngtv.data.preference.PreferencesStore as SharedPrefManager
import com.lorranix.ngtv.domain.analytics.event.BlockedChannelEvent
import com.lorranix.ngtv.domain.analytics.event.ChangeAspectRatioEvent
import com.lorranix.ngtv.domain.analytics.event.EpgViewContentEvent
import com.lorranix.ngtv.domain.analytics.event.FavoriteEvent
import com.lorranix.ngtv.domain.analytics.event.KeycodeSelectorEvent
import com.lorranix.ngtv.domain.analytics.event.SwitchChannelEvent
import com.lorranix.ngtv.domain.analytics.event.TvSessionEvent
import com.lorranix.ngtv.domain.analytics.event.WatchProgramClickEvent
import com.lorranix.ngtv.domain.analytics.event.WatchingTvEvent
import com.lorranix.ngtv.ui.screen.debugview.StatsCollector.TvSession
import com.lorranix.ngtv.ui.screen.debugview.StatsCollector.WatchedRecord
import com.lorranix.analytics.AnalyticsEvent
import com.lorranix.analytics.AnalyticsManager
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class AppAnalytics(
    private val appContext: Context,
    private val sharedPrefManager: SharedPrefManager,
    private val userId: String,
    appConfig: AppConfig,
) : AnalyticsManager() {

    private val compositeDisposable = CompositeDisposable()

    /**
     * Runs before any log method can be called. isAnalyticsEnabled() is read only once here, so a
     * later config change does not affect an existing instance.
     */
    init {
        enableLogging = false
        enableSendEvent = appConfig.isAnalyticsEnabled()

        // The device type is resolved off the calling thread.
        GlobalScope.launch(Dispatchers.Default) {
            // GlobalScope ties this coroutine to no lifecycle, so the user property may be set
            // after the first events have already been sent.
            setUserProperty(DEVICE_TYPE, AndroidUtil.getDeviceType(appContext).name)
        }
    }

    fun logEventChannelSelectorByKeycode(wasSelected: Boolean) {
        sendEvent(KeycodeSelectorEvent(wasSelected))
    }

    /**
     * Passes typeAction through unchanged, with no check of its value.
     */
    fun logBlockedChannel(typeAction: String) {
        sendEvent(BlockedChannelEvent(typeAction))
    }

    /**
     * A parental-control action (Play, Block or Unblock) was granted.
     */
    fun logParentalControl(typeAction: String) {
        sendEvent(BlockedChannelEvent(typeAction))
    }

    fun logEventFavorite(isFavorite: Boolean) {
        sendEvent(FavoriteEvent(isFavorite))
    }

    fun logEventViewingListEpg() {
        sendEvent(EpgViewContentEvent(EpgViewContentEvent.LIST_EPG))
    }

    fun logEventViewingDetailPrograms() {
        sendEvent(EpgViewContentEvent(EpgViewContentEvent.DETAIL_TELECAST))
    }

    fun logEventChangeAspectRatio() {
        sendEvent(ChangeAspectRatioEvent())
    }

    /**
     * The four switch-channel methods differ only in the source string they give
     * SwitchChannelEvent: "channel_menu", "keypad", "next_prev_playback" or "up_down_dpad".
     */
    fun logSwitchChannelByChannelMenu() {
        sendEvent(SwitchChannelEvent("channel_menu"))
    }

    fun logSwitchChannelByKeycode() {
        sendEvent(
            SwitchChannelEvent("keypad")
        )
    }

    fun logSwitchChannelByPlaybackPrevNext() {
        sendEvent(SwitchChannelEvent("next_prev_playback"))
    }

    fun logSwitchChannelByUpDownDpad() {
        sendEvent(SwitchChannelEvent("up_down_dpad"))
    }

    /**
     * channelName and programName are nullable and are forwarded as they are, so the event
     * receives nulls when program info is missing.
     */
    fun logWatchProgramClick(
        available: Boolean,
        channelName: String?,
        programName: String?
    ) {
        sendEvent(WatchProgramClickEvent(available, channelName, programName))
    }

    fun logTvSession(tvSession: TvSession) {
        sendEvent(TvSessionEvent(tvSession))
    }

    /**
     * The record and the three counters are forwarded unchanged; nothing here checks for negative
     * or zero values.
     */
    fun logWatchingTvChannel(
        watchedRecord: WatchedRecord,
        bufferingTimeMs: Long,
        tuningTimeMs: Long,
        errorCount: Int
    ) {
        sendEvent(WatchingTvEvent(watchedRecord, bufferingTimeMs, tuningTimeMs, errorCount))
    }

    /**
     * Every public log method goes through this single funnel, so a change here applies to every
     * event.
     */
    private fun sendEvent(analyticsEvent: AnalyticsEvent) {
        logAnalyticsEvent(analyticsEvent)
    }

    companion object {
        private const val DEVICE_TYPE = "device_type"
    }
}
