/*
 * Downloads the EPG through the repository, hands it to EpgHolder and keeps it fresh. updateEpg
 * always begins with release, which clears the holder and disposes the pending download and the
 * timer, so an older download cannot finish after a newer one starts. A success starts a 12-hour
 * interval that calls updateEpg again. The per-channel queries return Singles whose programs are
 * merged into the same holder.
 */
package com.lorranix.ngtv.domain.interactors

import com.lorranix.common.SchedulerProvider
import com.lorranix.common.extensions.disposeSafely
import com.lorranix.common.time.Profiler
import com.lorranix.ngtv.contracts.EpgContract
import com.lorranix.ngtv.data.models.channel.ChannelItem
import com.lorranix.ngtv.data.models.epg.ChannelSchedule
import com.lorranix.ngtv.data.models.epg.response.EpgResponse
import com.lorranix.ngtv.data.models.epg.response.ProgramResponse
import com.lorranix.ngtv.domain.epg.DownloadEpgManager
import com.lorranix.ngtv.domain.epg.EpgHolder
import com.lorranix.ngtv.domain.helpers.logging.Analytics
import com.lorranix.ngtv.domain.helpers.logging.Logger
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.observers.DisposableSingleObserver
import java.security.InvalidParameterException
import java.util.concurrent.TimeUnit

class EpgInteractor(
        private val epgRepository: EpgContract.EpgRepository,
        private val epgHolder: EpgHolder,
        private val schedulerProvider: SchedulerProvider,
        private val downloadEpgManager: DownloadEpgManager
) : EpgContract.EpgInteractor {
    companion object {
        private val TAG = EpgInteractor::class.java.simpleName
    }

    init {
        Analytics.getEventTracker().trackInitialize(this)

        // Gives DownloadEpgManager a way to rerun updateEpg; when it does so is decided inside
        // that class.
        downloadEpgManager.setEpgRepeatDownloadAction(Action { updateEpg() })
    }

    private var timerUpdateEpgDisposable: Disposable? = null

    override fun initialize() {
    }

    override fun updateEpg() {
        // When the 12-hour timer fires, this disposes that timer along with any download in
        // flight; a new timer starts only after this download succeeds.
        release()

        val profiler = Profiler(TAG)

        downloadEpgDisposable = epgRepository.getEpg()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.mainThread())
                .doOnError(Consumer { e -> downloadEpgManager.handleEpgDownloadError(e) })
                .subscribeWith(object : DisposableSingleObserver<EpgResponse>() {
                    override fun onSuccess(epgResponse: EpgResponse) {
                        profiler.log("download EPG success")
                        epgHolder.parseAndStartDispatchEPG(epgResponse)
                        Analytics.getEventTracker().trackEpgDownloadSuccess()
                        startPeriodicEpgUpdates()
                        epgHolder.onFirstUpdateListener?.onUpdate()
                    }

                    override fun onError(e: Throwable) {
                        Logger.error(TAG, "Error download EPG: " + e.message)
                    }
                })
    }

    // Re-downloads the EPG every 12 hours once the first download has succeeded
    private fun startPeriodicEpgUpdates() {
        // The null check prevents a second timer from stacking. Because release sets the field
        // back to null, each success starts a fresh 12-hour countdown.
        if (timerUpdateEpgDisposable == null) {
            timerUpdateEpgDisposable = Observable.interval(12, TimeUnit.HOURS, schedulerProvider.io())
                    .observeOn(schedulerProvider.mainThread())
                    .subscribe { updateEpg() }
        }
    }

    override fun getFullEpgForChannel(channelItem: ChannelItem): Single<ProgramResponse> {
        // A channel with a null id yields a failed Single carrying InvalidParameterException and
        // makes no request. There is no observeOn, so the caller picks the thread for results.
        return channelItem.id?.let { channelId ->
            epgRepository.getFullEpgForChannel(channelId)
                    .subscribeOn(schedulerProvider.io())
                    .doOnSuccess { c -> epgHolder.appendEpg(ChannelSchedule(c.programs, channelId)) }
                    .doOnError { t -> Logger.errorWithCause(TAG, "getFullEpgForChannel error: ", t) }
        } ?: Single.error(InvalidParameterException())
    }

    override fun getPrograms(channelId: Int, from: Int, to: Int): Single<ProgramResponse> {
        return epgRepository.getEpg(channelId, from, to)
                .subscribeOn(schedulerProvider.io())
                .doOnSuccess { c -> epgHolder.appendEpg(ChannelSchedule(c.programs, channelId)) }
                .doOnError(downloadEpgManager::handleEpgDownloadError)
    }

    /**
     * updateEpg also calls this, so the holder is emptied before each full download rather than
     * merged with the new guide.
     */
    override fun release() {
        epgHolder.clear()
        downloadEpgForChannelDisposable.disposeSafely()
        downloadEpgForChannelDisposable = null
        downloadEpgDisposable.disposeSafely()
        downloadEpgDisposable = null
        timerUpdateEpgDisposable.disposeSafely()
        timerUpdateEpgDisposable = null
        eventDisposable.disposeSafely()
        eventDisposable = null

        downloadEpgManager.release()
    }

    private var downloadEpgDisposable: Disposable? = null
    private var downloadEpgForChannelDisposable: Disposable? = null
    private var eventDisposable: Disposable? = null
}
