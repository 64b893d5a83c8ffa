/*
 * Handles EPG download failures by tracking every error and then branching on its type. An
 * HttpForbiddenException goes to the router's forbidden handler. A GeneralEpgDownloadException
 * schedules a delayed rerun of the stored download action and reports the original cause,
 * attaching the source URLs when the source is custom. The action must be registered through
 * setEpgRepeatDownloadAction before errors arrive, or no retry happens. release cancels any retry
 * still waiting.
 */
package com.lorranix.ngtv.domain.epg

import com.lorranix.common.extensions.disposeSafely
import com.lorranix.core.SourceType
import com.lorranix.ngtv.contracts.SourceContract
import com.lorranix.ngtv.domain.epg.exception.GeneralEpgDownloadException
import com.lorranix.ngtv.domain.exceptions.HttpForbiddenException
import com.lorranix.ngtv.domain.helpers.EventHelper
import com.lorranix.ngtv.domain.helpers.logging.Analytics
import com.lorranix.ngtv.mvp.router.ActivityRouter
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import java.util.concurrent.TimeUnit

class DownloadEpgManager(private val activityRouter: ActivityRouter, private val sourceManager: SourceContract.SourceManager) {
    companion object {
        /**
         * A failure handled at t=0 reruns the action at about t=20s.
         */
        private const val EPG_DOWNLOAD_RETRY_DELAY_SEC = 20L
        private val TAG = DownloadEpgManager::class.java.simpleName
    }

    /**
     * Stays null until setEpgRepeatDownloadAction is called, and a null action disables retries.
     */
    private var epgRepeatDownloadAction: Action? = null
    /**
     * Holds the latest pending retry so release can cancel it.
     */
    private var disposableRetry: Disposable? = null

    /**
     * Any other throwable type is only tracked, with no routing and no retry.
     */
    fun handleEpgDownloadError(t: Throwable) {
        Analytics.getEventTracker().trackEpgDownloadFailure(t)
        when (t) {
            is HttpForbiddenException -> activityRouter.onForbidden()
            is GeneralEpgDownloadException -> {
                // The retry is scheduled for both default and custom sources, before any
                // reporting.
                scheduleEpgDownloadRetry()
                // Custom sources record the configured EPG and playlist URLs as custom keys, so
                // the report shows which URLs failed.
                if (t.sourceType == SourceType.CUSTOM) {
                    EventHelper.handleEvent("UPDATE_EPG_ERROR")
                    Analytics.setCustomKey("CUSTOM_EPG_URL", sourceManager.getEpgUrl())
                    Analytics.setCustomKey("CUSTOM_PLAYLIST_URL", sourceManager.getPlaylistUrl())
                    Analytics.getErrorReporter().reportCustomEpgDownloadError(t.cause)
                } else {
                    Analytics.getErrorReporter().reportDefaultEpgDownloadError(t.cause)
                }
            }
        }
    }

    fun setEpgRepeatDownloadAction(epgRepeatDownloadAction: Action) {
        this.epgRepeatDownloadAction = epgRepeatDownloadAction
    }

    // Runs the stored download action once more after a fixed delay, ignoring its outcome.
    private fun scheduleEpgDownloadRetry() {
        epgRepeatDownloadAction?.let { action ->
            disposableRetry = Observable.just(1)
                    .delay(EPG_DOWNLOAD_RETRY_DELAY_SEC, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMapCompletable { Completable.fromAction(action) }
                    .subscribe({ }, { })

        }
    }

    /**
     * Cancels a waiting retry so the stored action does not run after release.
     */
    fun release() {
        disposableRetry.disposeSafely()
        disposableRetry = null
    }
}
