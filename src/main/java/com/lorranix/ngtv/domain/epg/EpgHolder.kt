/*
 * Keeps program schedules keyed by channel id and answers which program is on now, or at a given
 * time, for a channel. parseAndStartDispatchEPG loads a response through setEpgList. It then
 * builds a snapshot of each channel's current program and rebuilds it every 30 seconds, emitting
 * true on epgUpdatesObservable for each snapshot. Lookups try the snapshot first and fall back to
 * the schedule itself. Schedules appended before their channel is loaded wait in a side map until
 * setEpgList sees that channel.
 */
package com.lorranix.ngtv.domain.epg

import android.util.SparseArray
import com.lorranix.common.SchedulerProvider
import com.lorranix.common.extensions.disposeSafely
import com.lorranix.common.time.Profiler
import com.lorranix.ngtv.data.models.channel.ChannelItem
import com.lorranix.ngtv.data.models.epg.ChannelSchedule
import com.lorranix.ngtv.data.models.epg.Program
import com.lorranix.ngtv.data.models.epg.getProgramByTimestamp
import com.lorranix.ngtv.data.models.epg.response.EpgResponse
import com.lorranix.ngtv.domain.helpers.logging.Analytics
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

class EpgHolder constructor(private val schedulerProvider: SchedulerProvider) {
    interface OnEpgUpdateListener {
        fun onEpgDataUpdated()
    }

    interface OnFirstUpdateListener {
        fun onUpdate()
    }

    var onEpgUpdateListener: OnEpgUpdateListener? = null
    var onFirstUpdateListener: OnFirstUpdateListener? = null

    var epgMode = EpgMode.CURRENT

    /**
     * Main map; it holds only schedules with a non-empty program list, so isEpgPresent means at
     * least one channel has programs.
     */
    private val epgSparseArray = SparseArray<ChannelSchedule>()
    /**
     * Additions from appendEpg whose channel was not yet loaded; setEpgList consumes each one when
     * a schedule for that id arrives.
     */
    private val additionEpgSparseArray = SparseArray<ChannelSchedule>()
    /**
     * Null before the first dispatch and after clear; its entries can go stale until the next
     * rebuild, which is why the fast lookup rechecks isCurrent.
     */
    private var currentProgramForChannels: SparseArray<Program?>? = null

    private val epgUpdatePublishSubject = PublishSubject.create<Boolean>()
    val epgUpdatesObservable: Observable<Boolean>
        get() = epgUpdatePublishSubject

    private var currentProgramUpdateDisposable: Disposable? = null

    val isEpgPresent: Boolean
        get() = epgSparseArray.size() != 0

    /**
     * Returns null when no EPG is loaded or the channel has no id. Otherwise it uses the cached
     * program while it is still current, and else reads the schedule's currentProgram.
     */
    fun getCurrentProgramForChannel(channelItem: ChannelItem): Program? {
        val channelId = channelItem.channelId
        return if (isEpgPresent && channelId != null) {
            getCurrentProgramForChannelIdFast(channelId)
                ?: getCurrentProgramForChannelIdSlow(channelId)
        } else null
    }

    fun getProgramForTimestamp(channelItem: ChannelItem, overrideTimestamp: Long): Program? {
        return getEpgForChannel(channelItem)?.run {
            programsList.getProgramByTimestamp(overrideTimestamp)
        }
    }

    internal fun getCurrentProgramForChannelIdFast(channelId: Int): Program? {
        val program = currentProgramForChannels?.get(channelId)
        // A program cached up to 30 seconds ago may have ended; returning null sends the caller to
        // the slow path.
        return if (program?.isCurrent == true) {
            program
        } else {
            null
        }
    }

    internal fun getCurrentProgramForChannelIdSlow(channelItemId: Int): Program? {
        val schedule = getEpgForChannelWithId(channelItemId)
        return schedule?.currentProgram
    }

    fun getEpgForChannel(item: ChannelItem?): ChannelSchedule? {
        val channelId = item?.channelId
        return if (channelId != null) {
            getEpgForChannelWithId(channelId)
        } else null
    }

    internal fun getEpgForChannelWithId(channelId: Int): ChannelSchedule? = epgSparseArray[channelId]

    /**
     * Copies every key of the main map, null entries included. For example, 120 loaded channels
     * give 120 entries.
     */
    private fun buildCurrentPrograms(): SparseArray<Program?> {
        val profiler = Profiler("EpgHolder")
        val outProgramForChannels = SparseArray<Program?>(epgSparseArray.size())
        for (i in 0 until epgSparseArray.size()) {
            val key = epgSparseArray.keyAt(i)
            // get the object by the key.
            val epgForChannel = epgSparseArray[key]
            if (epgForChannel != null) {
                outProgramForChannels.put(key, epgForChannel.currentProgram)
            } else {
                outProgramForChannels.put(key, null)
            }
        }
        profiler.log("getCurrentProgram Local programs =" + outProgramForChannels.size())
        return outProgramForChannels
    }


    /**
     * The mode is taken first because hasEpgForChannel depends on it. A null schedule list is
     * reported and leaves the loaded data and the timer unchanged.
     */
    fun parseAndStartDispatchEPG(epgResponse: EpgResponse) {
        epgMode = epgResponse.epgMode

        val epgList = epgResponse.channelSchedules
        if (epgList != null) {
            setEpgList(epgList)
            startDispatchingUpdates()
            onEpgUpdateListener?.onEpgDataUpdated()
        } else {
            Analytics.getErrorReporter().reportNullReference(
                "EpgProgramList"
            )
        }
    }

    fun setEpgList(epgList: List<ChannelSchedule>) {
        // Replaces rather than merges, so channels absent from the new list drop out. Channels
        // with null or empty program lists are skipped, and their parked additions stay unmerged.
        epgSparseArray.clear()
        epgList.forEach {
            if (!it.programsList.isNullOrEmpty()) {
                val existingAddition = additionEpgSparseArray[it.channelId]
                if (existingAddition != null) {
                    it.merge(existingAddition)
                    additionEpgSparseArray.remove(it.channelId)
                }
                epgSparseArray.put(it.channelId, it)
            }
        }
    }

    /**
     * A loaded channel is merged at once and the snapshot is rebuilt and emitted. Otherwise the
     * addition is parked, and a later one for the same id replaces it.
     */
    fun appendEpg(additionalEpg: ChannelSchedule) {
        val oldChannelSchedule = epgSparseArray[additionalEpg.channelId]
        if (oldChannelSchedule != null) {
            oldChannelSchedule.merge(additionalEpg)
            setCurrentProgramsForChannels(buildCurrentPrograms())
        } else {
            additionEpgSparseArray.put(additionalEpg.channelId, additionalEpg)
        }
    }

    private fun setCurrentProgramsForChannels(currentProgramForChannels: SparseArray<Program?>?) {
        this.currentProgramForChannels = currentProgramForChannels
        // buildCurrentPrograms never returns null, so every rebuild emits true.
        if (this.currentProgramForChannels != null) {
            epgUpdatePublishSubject.onNext(true)
        }
    }

    fun hasEpgForChannel(channelItem: ChannelItem): Boolean {
        val channelId = channelItem.channelId
        if (channelId != null) {
            if (epgSparseArray[channelId] != null) {
                // A schedule alone is not enough; the mode must also differ from CURRENT.
                return epgMode != EpgMode.CURRENT
            }
        }
        return false
    }

    /**
     * After this, the timer restarts only through the next successful parseAndStartDispatchEPG.
     */
    fun clear() {
        epgSparseArray.clear()
        additionEpgSparseArray.clear()
        currentProgramForChannels?.clear()
        currentProgramForChannels = null
        stopDispatchingUpdates()
    }

    fun stopDispatchingUpdates() {
        currentProgramUpdateDisposable.disposeSafely()
        currentProgramUpdateDisposable = null
    }

    /**
     * Emits one snapshot immediately and starts the timer only if none is running, so repeated
     * calls do not stack timers.
     */
    private fun startDispatchingUpdates() {
        val epgPresent = isEpgPresent
        if (epgPresent) {
            setCurrentProgramsForChannels(buildCurrentPrograms())
            if (currentProgramUpdateDisposable == null) {
                // Rebuilds the current programs every 30 seconds; errors are ignored
                currentProgramUpdateDisposable = Observable.interval(30, TimeUnit.SECONDS)
                    .onTerminateDetach()
                    .map {
                        // Observable.interval runs on RxJava's computation scheduler by default,
                        // so the rebuild happens there and its result is delivered on
                        // schedulerProvider.ui().
                        buildCurrentPrograms()
                    }
                    .observeOn(schedulerProvider.ui())
                    .subscribe(::setCurrentProgramsForChannels, {})
            }
        }
    }

    companion object {
        val NO_SUITABLE_EPG = -1
    }
}
