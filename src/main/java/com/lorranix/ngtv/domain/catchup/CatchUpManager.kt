/*
 * Coordinates catch-up (timeshift) playback of EPG programs and the saving and restoring of where
 * viewing stopped. playProgram shows a loading dialog and asks the timeshift interactor whether
 * the program has catch-up. It then either selects the channel and starts playback, or turns the
 * dialog into an error message. Playback states are cached in a map that is loaded lazily from
 * playback preferences: a save with a program state replaces the map's contents with that one
 * entry, and clearing or showResumePlaybackAllChannel writes the map back. Resuming, through a
 * dialog or after a recreate, loads the channel's full EPG on the io scheduler, finds the program
 * at the saved stop time and plays it from the saved offset on the main thread.
 */
package com.lorranix.ngtv.domain.catchup

import android.util.Log
import com.lorranix.common.SchedulerProvider
import com.lorranix.common.android.ResourceProvider
import com.lorranix.common.time.Profiler
import com.lorranix.common.ui.views.StateView
import com.lorranix.core.AuthConfig
import com.lorranix.ngdialogs.NGDialog
import com.lorranix.ngdialogs.extensions.customView
import com.lorranix.ngtv.contracts.ChannelsContract
import com.lorranix.ngtv.contracts.DialogsContract
import com.lorranix.ngtv.contracts.EpgContract
import com.lorranix.ngtv.contracts.PreferencesContract
import com.lorranix.ngtv.contracts.TimeshiftContract
import com.lorranix.ngtv.data.models.channel.ChannelItem
import com.lorranix.ngtv.data.models.epg.Program
import com.lorranix.ngtv.data.models.epg.getProgramByTimestamp
import com.lorranix.ngtv.data.models.playback.PlaybackPersistState
import com.lorranix.ngtv.data.models.playback.ProgramPersistStateContainer
import com.lorranix.ngtv.domain.catchup.exception.TimeshiftSourceException
import com.lorranix.ngtv.kinozal.FilmItem
import com.lorranix.omegatv.auth.ui.b2c.DialogB2C
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy
import retrofit2.HttpException
import ua.`in`.wifihouse.tv.R

/**
 * playProgram returns a Single that the caller must subscribe to, while the resume methods
 * subscribe internally and return nothing.
 */
class CatchUpManager(
    private val timeshiftInteractor: TimeshiftContract.Interactor,
    private val channelsInteractor: ChannelsContract.Interactor,
    private val epgInteractor: EpgContract.EpgInteractor,
    private val dialogManager: DialogsContract.DialogManager,
    private val playbackPreferences: PreferencesContract.PlaybackPreferences,
    private val resourceProvider: ResourceProvider,
    private val authConfig: AuthConfig,
    private val schedulerProvider: SchedulerProvider
) {

    companion object {
        /**
         * Log tag used by showResumePlayback.
         */
        private val TAG = CatchUpManager::class.java.simpleName
    }

    /**
     * In-memory copy of the saved per-channel states, keyed by channel id. It stays null until
     * savePlaybackStateList or showResumePlayback loads it from preferences.
     */
    private var playbackPersistStateMap: MutableMap<Int, PlaybackPersistState?>? = null
    /**
     * Set by playProgram when the catch-up check fails with HTTP 502, and reset when the matching
     * error image is shown, so it only carries that case from the error handler to the flatMap
     * step.
     */
    var errorBadGateway: Boolean = false
    /**
     * The dialog fields are assigned by playProgram: the B2C one only when authConfig.isB2C() is
     * true, the other two otherwise. Reading one that was never assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dialog: NGDialog
    lateinit var stateView: StateView
    lateinit var dialogB2C: DialogB2C

    /**
     * Shows the dialog at once, but the catch-up check and playback only run once the returned
     * Single is subscribed. The Single never signals an error: it emits true when catch-up exists
     * and false when catch-up is missing or an error was shown in the dialog.
     */
    fun playProgram(program: Program): Single<Boolean> {
        if (authConfig.isB2C()) {
            dialogB2C = dialogManager.showStateDialogB2C()
            dialogB2C.showLoading()
        } else {
            dialog = dialogManager.showStateDialog()
            stateView = dialog.customView as StateView
            dialog.setButton(R.string.cancel)
            stateView.showLoading()
            dialog.setButton(
                onCancel = {
                    it.dismiss()
                }
            )
            dialog.show()
        }

        // observeOn moves the later steps to the main thread, since they touch dialog views.
        return timeshiftInteractor.hasCatchUp(program)
            .observeOn(schedulerProvider.mainThread())
            .onErrorResumeNext {
                // Maps the expected "no catch-up" failures to false so they take the same path as
                // a negative answer. A TimeshiftSourceException or HTTP 404 leads to the 404
                // message, HTTP 502 also sets errorBadGateway, and other errors pass on to the
                // last handler.
                when (it) {
                    is TimeshiftSourceException -> Single.just(false)
                    is HttpException -> {
                        when (it.code()) {
                            404 -> Single.just(false)
                            502 -> {
                                errorBadGateway = true
                                Single.just(false)
                            }
                            else -> Single.error<Boolean>(it)
                        }
                    }
                    else -> Single.error<Boolean>(it)
                }
            }
            .flatMap {
                if (it) {
                    // If the channel id is unknown, nothing is played, but the dialog is still
                    // closed and true is emitted.
                    val channel = channelsInteractor.findChannelById(program.channelId)
                    if (channel != null) {
                        channelsInteractor.selectChannel(channel)
                        timeshiftInteractor.play(program)
                    }
                    if (authConfig.isB2C()) {
                        dialogB2C.dismiss()
                    } else {
                        dialog.dismiss()
                    }
                    return@flatMap Single.just(true)
                }
                // Example: a 502 from hasCatchUp arrives here as false with errorBadGateway true,
                // so the message gets the suffix (502) and the 502 image, and the flag is reset
                // for the next call. Any other false shows (404).
                if (authConfig.isB2C()) {
                    dialogB2C.hideLoading()
                    if (errorBadGateway) {
                        errorBadGateway = false
                        dialogB2C.showImage(
                            resourceProvider.getFormattedString(
                                R.string.catch_up_unavailable,
                                program.title
                            ) + " (502)",
                            R.drawable.ic_error_502
                        )
                    } else {
                        dialogB2C.showImage(
                            resourceProvider.getFormattedString(
                                R.string.catch_up_unavailable,
                                program.title
                            ) + " (404)",
                            R.drawable.ic_error_404
                        )
                    }
                } else {
                    if (errorBadGateway) {
                        errorBadGateway = false
                        stateView.hideLoading()
                        stateView.showImage(
                            resourceProvider.getFormattedString(
                                R.string.catch_up_unavailable,
                                program.title
                            ) + " (502)",
                            R.drawable.ic_error_502
                        )
                    } else {
                        stateView.hideLoading()
                        stateView.showImage(
                            resourceProvider.getFormattedString(
                                R.string.catch_up_unavailable,
                                program.title
                            ) + " (404)",
                            R.drawable.ic_error_404
                        )
                    }
                }
                return@flatMap Single.just(false)
            }
            .onErrorResumeNext {
                if (authConfig.isB2C()) {
                    dialogB2C.onError(it)
                } else {
                    stateView.onError(it)
                }
                Single.just(false)
            }
    }

    /**
     * Passes the state to preferences as the current value. When the state is non-null, it is also
     * stored in the per-channel map under its own channelId; a null state leaves the map alone.
     */
    fun savePlaybackState(playbackPersistState: PlaybackPersistState?) {
        playbackPreferences.setPlaybackPersistState(playbackPersistState)
        playbackPersistState?.let {
            savePlaybackStateList(playbackPersistState.channelId, playbackPersistState)
        }
    }

    /**
     * Only called from showResumePlayback after catch-up was confirmed. Returns silently if the
     * state has no program state or the channel is unknown.
     */
    private fun showResumeDialog(playbackState: PlaybackPersistState) {
        val programState = playbackState.programState ?: return

        val channel = channelsInteractor.findChannelById(playbackState.channelId) ?: return
        // Offset into the program to resume from: startMs 1000 and stopMs 61000 give 60000 ms.
        val progressMs = programState.stopMs - programState.startMs
        var program: Program? = null

        epgInteractor.getFullEpgForChannel(channel)
            .subscribeOn(schedulerProvider.io())
            .doOnSuccess {
                it.programs
            }
            .flatMap {
                // The program is found by the stop timestamp. No match becomes an error, so
                // onError clears the saved state.
                val p: Program? = it.programs.getProgramByTimestamp(programState.stopMs)
                if (p != null) {
                    Single.just(p)
                } else {
                    Single.error<Program>(NoSuchElementException())
                }
            }.observeOn(schedulerProvider.mainThread())
            .flatMapCompletable {
                // Stored in the outer variable because a Completable's onComplete gets no value;
                // program!! there relies on this step having run first.
                program = it
                program?.titlePart = programState.titlePart
                // The resume dialog's Completable decides the outcome. Completion selects the
                // channel and plays from progressMs; an error clears both the preference value and
                // this channel's map entry.
                dialogManager.showResumeDialog(channel, it, progressMs)
            }
            .subscribeBy(
                onError = {
                    timber.log.Timber.e(it)
                    playbackPreferences.setPlaybackPersistState(null)
                    clearPlaybackStateByChannelId(channel.id!!)
                },
                onComplete = {
                    channelsInteractor.selectChannel(channel)
                    timeshiftInteractor.play(
                        TimeshiftContract.TimeshiftRequest(
                            program = program!!,
                            duration = progressMs,
                            resumeAfterRecreate = false
                        )
                    )
                }
            )
    }

    /**
     * Restores playback after recreation without asking the user. The callback gets (false, false)
     * when there is nothing to restore or the program can't be found, (false, true) when the
     * channel is not found so the caller may retry, and (true, false) once playback was requested.
     * A null resumeAfterRecreate flag counts as true.
     */
    fun resumeAfterRecreate(
        playbackState: ProgramPersistStateContainer?,
        callback: ((success: Boolean, retry: Boolean) -> Unit)?
    ) {
        val persistState = playbackState?.persistState
        val programState = persistState?.programState

        if (playbackState == null || persistState == null || programState == null) {
            callback?.invoke(false, false)
            return
        }

        val channel = channelsInteractor.findChannelById(persistState.channelId)

        if (channel == null) {
            callback?.invoke(false, true)
            return
        }

        val progressMs = programState.stopMs - programState.startMs

        epgInteractor.getFullEpgForChannel(channel)
            .subscribeOn(schedulerProvider.io())
            .doOnSuccess {
                it.programs
            }
            .flatMap {
                val p: Program? = it.programs.getProgramByTimestamp(programState.stopMs)
                if (p != null) {
                    // titlePart is copied before emission so the program that is played carries
                    // the saved part.
                    p.titlePart = programState.titlePart
                    Single.just(p)
                } else {
                    Single.error<Program>(NoSuchElementException())
                }
            }.observeOn(schedulerProvider.mainThread())
            .subscribeBy(
                onError = {
                    timber.log.Timber.e(it)
                    playbackPreferences.setPlaybackPersistState(null)
                    callback?.invoke(false, false)
                },
                onSuccess = {
                    channelsInteractor.selectChannel(channel)
                    val resumeAfterRecreate = playbackState.resumeAfterRecreate != false
                    timeshiftInteractor.play(
                        TimeshiftContract.TimeshiftRequest(
                            program = it,
                            duration = progressMs,
                            resumeAfterRecreate = resumeAfterRecreate
                        )
                    )
                    callback?.invoke(true, false)
                }
            )
    }

    /**
     * Сохраняет состояние для [channel]; для фильмов ([FilmItem]) ничего не сохраняется.
     */
    fun savePlaybackStateByChannel(channel: ChannelItem, playbackPersistState: PlaybackPersistState?) {
        if (channel !is FilmItem)
            // channel.id must be non-null here, or the !! throws.
            savePlaybackStateList(channel.id!!, playbackPersistState)
    }

    /**
     * Сохраняет [playbackPersistState] для [channelId] вместо всех ранее сохранённых состояний.
     * Без состояния программы сохранённое состояние канала [channelId] удаляется.
     * Если и [channelId], и состояние относятся к текущему каналу, ничего не меняется.
     */
    fun savePlaybackStateList(channelId: Int, playbackPersistState: PlaybackPersistState?) {
        // Loads the map from preferences on first use, falling back to an empty LinkedHashMap.
        if (playbackPersistStateMap == null)
            playbackPersistStateMap = playbackPreferences.playbackPersistStateList ?: LinkedHashMap()
        val currentChannelId = ChannelItem.currentChannel.id
        // A null state has a null channelId, which never equals a non-null current id, so a null
        // state always reaches the clear branch. Example: current channel 5, channelId 7, state
        // for channel 5: 7 differs, so the map becomes {5: state}, keyed by the state's own
        // channelId.
        if (currentChannelId == null || channelId != currentChannelId ||
            playbackPersistState?.channelId != ChannelItem.currentChannel.id
        ) {
            if (playbackPersistState == null || playbackPersistState.programState == null) {
                clearPlaybackStateByChannelId(channelId)
                return
            }
            // Clearing first keeps at most one saved state. This change stays in memory until
            // clearPlaybackStateByChannelId or showResumePlaybackAllChannel writes the map to
            // preferences.
            playbackPersistStateMap?.clear()
            playbackPersistStateMap?.put(playbackPersistState.channelId, playbackPersistState)
        }
    }

    /**
     * Removes the entry and writes the whole map back to preferences. If the map was never loaded,
     * the remove does nothing and null is assigned.
     */
    fun clearPlaybackStateByChannelId(channelId: Int) {
        playbackPersistStateMap?.remove(channelId)
        playbackPreferences.playbackPersistStateList = playbackPersistStateMap
    }

    fun showResumePlaybackAllChannel() {
        // Writes the in-memory map to preferences; does nothing when it was never loaded.
        playbackPersistStateMap?.let { playbackPreferences.playbackPersistStateList = it }
    }

    /**
     * Предлагает продолжить просмотр на канале [currentChannelId], если для него есть
     * сохранённое состояние и программа доступна в catch-up.
     */
    fun showResumePlayback(currentChannelId: Int) {
        // Same lazy load as in savePlaybackStateList.
        playbackPersistStateMap = playbackPersistStateMap ?: playbackPreferences.playbackPersistStateList ?: LinkedHashMap()

        playbackPersistStateMap?.get(currentChannelId)?.let { playbackState ->
            val profiler = Profiler("resumePlaybackList")
            val programState = playbackState.programState
            // The entry's own channelId must match the key as well. Catch-up is then checked by
            // channel and program id before the dialog is offered. A false answer ends the flow
            // quietly, and errors are only logged under TAG.
            if (programState != null && playbackState.channelId == currentChannelId)
                timeshiftInteractor.hasCatchUp(
                    channelId = playbackState.channelId,
                    id = programState.programId
                )
                    .observeOn(schedulerProvider.mainThread())
                    .subscribeBy(
                        onError = { Log.d(TAG, "errorResume:$it") },
                        onSuccess = {
                            if (it) {
                                showResumeDialog(playbackState)
                                profiler.log("showDialog")
                            }
                        }
                    )
        }
    }
}
