/*
 * Plays a live channel, an archived programme, a timeshifted channel or a film on one VideoView.
 * The shared state behind this is the mode, channel, programme and archive start time. Each start
 * call sets the mode and then either plays the channel URL directly or asks the timeshift
 * interactor for an archive URL, fetching it on the io scheduler and playing it on the main one.
 * The VideoView's prepared, error and completion callbacks report to the state overlay and the
 * PlaybackListener, start a one-second progress tick and send finished archive playback back to
 * live. Archive positions are the player's position plus the archive start in epoch ms, or plus
 * the stream's offset within the programme.
 */
package com.lorranix.ngtv.ui.screen.playback

import android.content.res.Configuration
import android.net.Uri
import com.devbrackets.android.exomedia.core.video.multi_language.AudioChangeManager
import com.devbrackets.android.exomedia.core.video.multi_language.AudioTrackItem
import com.devbrackets.android.exomedia.core.video.multi_resolution.VideoResolutionChangeManager
import com.devbrackets.android.exomedia.core.video.multi_resolution.VideoTrackItem
import com.devbrackets.android.exomedia.core.video.tracks.AudioTrackController
import com.devbrackets.android.exomedia.core.video.tracks.TrackOption
import com.devbrackets.android.exomedia.ui.widget.VideoView
import com.google.android.exoplayer2.Format
import com.lorranix.common.SchedulerProvider
import com.lorranix.common.android.ConnectionChecker
import com.lorranix.common.time.TimeUtils
import com.lorranix.ngtv.contracts.TimeshiftContract
import com.lorranix.ngtv.data.models.channel.ChannelItem
import com.lorranix.ngtv.data.models.epg.Program
import com.lorranix.ngtv.data.models.persist.PersistState
import com.lorranix.ngtv.domain.epg.EpgHolder
import com.lorranix.ngtv.kinozal.FilmItem
import com.lorranix.ngtv.kinozal.serial.KinozalSerialController
import com.lorranix.ngtv.ui.screen.ScreenContract
import com.lorranix.ngtv.ui.screen.ScreenView
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * Plays what the screen asks for on the attached VideoView: the live channel, an archived programme
 * from an offset, the channel shifted back in time (timeshift) or a film. It drives the control
 * bar (progress, times, track buttons), feeds the state overlay and tells the screen of starts and
 * failures. Attaching the same view again changes nothing.
 */
class PlaybackController(
    private val schedulerProvider: SchedulerProvider,
    private val epgHolder: EpgHolder,
    private val timeshiftInteractor: TimeshiftContract.Interactor,
    private val connectionChecker: ConnectionChecker,
    private val audioChangeManager: AudioChangeManager,
    private val videoResolutionChangeManager: VideoResolutionChangeManager,
    private val kinozalSerialController: KinozalSerialController
) {

    /**
     * Views and listeners may each be null at any time; the controller reads them only through
     * null-safe calls or early returns.
     */
    private var videoView: VideoView? = null
    private var playbackView: PlaybackView? = null
    private var screenView: ScreenView? = null
    private var playerStateView: ScreenContract.PlayerStateContract.PlayerStateView? = null
    private var playbackListener: PlaybackListener? = null

    /**
     * Stays set across modes; archive requests, step-back timeshift and every return to live use
     * it.
     */
    private var channel: ChannelItem = ChannelItem.empty()
    /**
     * Set only by startProgram; cleared by startChannel and reset, so it is always null in ON_AIR
     * and FILM.
     */
    private var program: Program? = null
    /**
     * Chooses the control layout, the progress maths, the seek behaviour and which listener
     * callback fires.
     */
    private var playbackMode = PlaybackMode.ON_AIR

    /** Epoch ms the timeshift stream started from (its position 0). */
    private var timeshiftStartMs = 0L
    /**
     * Its offset feeds streamOffsetMs in catch-up; the getter exposes it with the other values
     * read for debugging.
     */
    private var lastTimeshiftResponse: TimeshiftState? = null
    /** Position chosen on the seek bar while it is dragged, or -1. */
    private var pendingSeekMs = -1L

    /**
     * Holds the archive URL request in flight; clearing it before each request and in stop() keeps
     * an abandoned request's answer from starting playback.
     */
    private val sourceDisposables = CompositeDisposable()
    /**
     * The one-second progress ticker; starting one disposes the previous, so at most one runs.
     */
    private var progressDisposable: Disposable? = null

    /** What the last timeshift request answered: its server time (s) and the offset asked (s). */
    class TimeshiftState(private val serverTimeSec: Long?, private val offsetSec: Long) {
        fun getServerTimeSec(): Long? = serverTimeSec
        fun getOffsetSec(): Long = offsetSec
    }

    // region attach
    fun attachVideoView(view: VideoView) {
        // Attaching another view first strips the old view's listeners and track managers.
        if (videoView === view) return
        videoView?.let { detachVideoView(it) }
        videoView = view
        audioChangeManager.attach(view)
        videoResolutionChangeManager.attach(view)
        // The error listener returns true, marking the error as handled here.
        view.setOnPreparedListener { onPrepared() }
        view.setOnErrorListener { e ->
            onError(e)
            true
        }
        view.setOnCompletionListener { onCompleted() }
    }

    fun detachVideoView(view: VideoView) {
        // A view that is no longer the attached one is ignored. Progress updates stop first
        // because they read the view.
        if (videoView !== view) return
        stopProgressUpdates()
        audioChangeManager.detach()
        videoResolutionChangeManager.detach()
        view.setOnPreparedListener(null)
        view.setOnErrorListener(null)
        view.setOnCompletionListener(null)
        videoView = null
    }

    fun attachPlaybackView(view: PlaybackView) {
        if (playbackView === view) return
        playbackView = view
        // Wires the bar's buttons to controlsListener and the track managers' changes to the bar.
        // It then lays the bar out for the current mode, which may have changed while no bar was
        // attached.
        view.setPlaybackControlListener(controlsListener)
        audioChangeManager.setListener(audioListener)
        videoResolutionChangeManager.setListener { height, auto, hasMultipleTracks ->
            playbackView?.setSelectedVideoTrack(height, auto, hasMultipleTracks)
        }
        applyModeToControls()
    }

    fun detachPlaybackView(view: PlaybackView) {
        if (playbackView !== view) return
        view.setPlaybackControlListener(null)
        audioChangeManager.setListener(null)
        videoResolutionChangeManager.setListener(null)
        playbackView = null
    }

    fun attachScreenView(view: ScreenView) {
        // Unlike the other attach methods there is no identity check: the latest screen simply
        // replaces the previous one.
        screenView = view
    }

    fun detachScreenView(view: ScreenView) {
        if (screenView === view) screenView = null
    }

    fun setPlayerStateView(view: ScreenContract.PlayerStateContract.PlayerStateView?) {
        playerStateView = view
    }

    fun setPlaybackListener(listener: PlaybackListener?) {
        playbackListener = listener
    }
    // endregion

    // region play
    fun setChannel(channel: ChannelItem) {
        // Only records the channel that later archive requests use; nothing starts playing.
        this.channel = channel
    }

    fun startChannel(channel: ChannelItem) {
        this.channel = channel
        // Programme, timeshift start and the interactor's playing programme are cleared before the
        // URL check. A blank URL therefore still leaves the controller in live or film mode when
        // onError picks the channel callback.
        program = null
        playbackMode = if (channel is FilmItem) PlaybackMode.FILM else PlaybackMode.ON_AIR
        timeshiftStartMs = 0L
        timeshiftInteractor.resetPlayingProgram()
        applyModeToControls()
        val url = channel.channelUrl
        if (url.isNullOrBlank()) {
            onError(IllegalStateException("No stream for channel ${channel.name}"))
            return
        }
        // A film resumes from durationPassed; any other channel plays from the stream's start.
        play(url, if (channel is FilmItem) channel.durationPassed else 0L)
    }

    /**
     * Plays the programme from the archive, offsetMs after its start. With hide the bar is left as
     * it is; otherwise it is shown for the programme.
     */
    fun startProgram(program: Program, offsetMs: Long, hide: Boolean) {
        this.program = program
        playbackMode = PlaybackMode.CATCH_UP
        timeshiftInteractor.setPlayingProgram(channel, program)
        applyModeToControls()
        if (!hide) playbackView?.openUnfocused()
        // Worked example: startAt 1_000 s and offsetMs 90_500 give fromSec 1_090. Integer division
        // drops the half second.
        val fromSec = program.startAt + offsetMs / 1000
        requestArchive(fromSec, PlaybackMode.CATCH_UP)
    }

    /**
     * Widens the Int offset and delegates.
     */
    fun startProgram(program: Program, offsetMs: Int, hide: Boolean) = startProgram(program, offsetMs.toLong(), hide)

    private fun requestArchive(fromSec: Long, mode: PlaybackMode) {
        // Dropping any earlier request and stopping the player come first, so only this request's
        // answer plays.
        sourceDisposables.clear()
        videoView?.stopPlayback()
        playerStateView?.onBufferingStarted()
        val requestedChannel = channel
        sourceDisposables.add(
            timeshiftInteractor.getSourceForPlaying(requestedChannel, fromSec)
                .subscribeOn(schedulerProvider.ioThread())
                .observeOn(schedulerProvider.mainThread())
                .subscribe({ url ->
                    playbackMode = mode
                    // The mode and start time change only when the URL arrives. A failed request
                    // therefore leaves the previous mode for onError's choice of callback.
                    timeshiftStartMs = fromSec * 1000
                    // The recorded server time is the device clock in seconds. The offset is the
                    // requested second minus the programme start: 1_090 − 1_000 = 90 s in the
                    // example above, and 0 with no programme.
                    lastTimeshiftResponse = TimeshiftState(System.currentTimeMillis() / 1000, fromSec - (program?.startAt ?: fromSec))
                    play(url, 0L)
                }, { e ->
                    playerStateView?.onBufferingEnded()
                    // Throwables that are not Exceptions are wrapped so onError's parameter type
                    // holds.
                    onError(if (e is Exception) e else RuntimeException(e))
                })
        )
    }

    private fun play(url: String, positionMs: Long) {
        // With no VideoView nothing plays and the bar is not switched to playing.
        val view = videoView ?: return
        view.setVideoURI(Uri.parse(url))
        // A positive position seeks before start, which is how a film resumes.
        if (positionMs > 0) view.seekTo(positionMs)
        view.start()
        playbackView?.setCurrentlyPlaying(true)
    }

    /**
     * Keeps mode, channel and programme, so play() or togglePlayPause() can carry on; reset()
     * clears them.
     */
    fun stop() {
        sourceDisposables.clear()
        stopProgressUpdates()
        videoView?.stopPlayback()
        playbackView?.setCurrentlyPlaying(false)
        playerStateView?.onStopped()
    }

    fun reset() {
        stop()
        videoView?.reset()
        program = null
        playbackMode = PlaybackMode.ON_AIR
        pendingSeekMs = -1L
        timeshiftStartMs = 0L
        timeshiftInteractor.resetPlayingProgram()
    }

    /**
     * Resumes the current source and does nothing when already playing.
     */
    fun play() {
        val view = videoView ?: return
        if (view.isPlaying) return
        view.start()
        playbackView?.setCurrentlyPlaying(true)
        playerStateView?.onResumed()
    }

    fun pause() {
        val view = videoView ?: return
        if (!view.isPlaying) return
        // A live channel goes on from where it was paused, through the archive.
        if (playbackMode == PlaybackMode.ON_AIR && channel.isCatchUpAvailable()) {
            // The pause moment becomes the archive start that togglePlayPause later requests, one
            // second resolution.
            timeshiftStartMs = System.currentTimeMillis()
        }
        view.pause()
        playbackView?.setCurrentlyPlaying(false)
        playerStateView?.onPaused()
    }

    fun togglePlayPause() {
        // The timeshift branch needs timeshiftStartMs > 0 in ON_AIR, which only pause() sets
        // there; startChannel and reset zero it.
        if (isPlaying()) pause() else if (playbackMode == PlaybackMode.ON_AIR && timeshiftStartMs > 0 &&
            channel.isCatchUpAvailable()) {
            // Resuming a paused live channel plays it shifted back to the pause.
            val from = timeshiftStartMs / 1000
            requestArchive(from, PlaybackMode.TIMESHIFT)
        } else play()
    }

    fun isPlaying(): Boolean = videoView?.isPlaying == true

    /**
     * A step of zero or less falls back to SEEK_STEP_MS (30 s). The backward versions negate the
     * step, so seekBackward(0) moves by −30_000 ms.
     */
    fun seekForward(stepMs: Int) = seekBy(if (stepMs > 0) stepMs.toLong() else SEEK_STEP_MS)

    fun seekForward(stepMs: Long) = seekBy(if (stepMs > 0) stepMs else SEEK_STEP_MS)

    fun seekBackward(stepMs: Int) = seekBy(-(if (stepMs > 0) stepMs.toLong() else SEEK_STEP_MS))

    fun seekBackward(stepMs: Long) = seekBy(-(if (stepMs > 0) stepMs else SEEK_STEP_MS))

    /**
     * In a programme or film the position moves within it, never past the live edge; on a live
     * channel with an archive a step back starts timeshift.
     */
    private fun seekBy(deltaMs: Long) {
        val view = videoView ?: return
        when (playbackMode) {
            PlaybackMode.ON_AIR -> {
                // On live, forward steps do nothing. A 30 s step back asks the archive from 30 s
                // before now.
                if (deltaMs < 0 && channel.isCatchUpAvailable()) {
                    requestArchive((System.currentTimeMillis() + deltaMs) / 1000, PlaybackMode.TIMESHIFT)
                }
            }
            PlaybackMode.TIMESHIFT -> {
                val target = getTimeshiftPositionMs() + deltaMs
                // Worked example: showing now − 20 s, a 30 s forward step reaches past now, so the
                // live channel restarts instead of asking the archive for the future.
                if (target >= getLiveEdgeMs()) {
                    startChannel(channel)
                } else {
                    requestArchive(target / 1000, PlaybackMode.TIMESHIFT)
                }
            }
            PlaybackMode.CATCH_UP, PlaybackMode.FILM -> {
                val duration = durationMs()
                // Positions here are in programme time, the player's position plus the stream
                // offset. Worked example: offset 90 s, player at 60 s, step +30 s gives 180 s. A
                // programme that went live 120 s ago caps this at 120 s, and the player seeks to
                // 120 − 90 = 30 s.
                var target = view.currentPosition + streamOffsetMs() + deltaMs
                // Kept a second short of the end so the step does not land on the completion
                // point.
                if (duration > 0) target = target.coerceAtMost(duration - 1000)
                val liveLimit = liveLimitMs()
                if (liveLimit >= 0) target = target.coerceAtMost(liveLimit)
                // Converted back to stream time; anything before the stream's start clamps to 0.
                view.seekTo((target - streamOffsetMs()).coerceAtLeast(0))
                playerStateView?.onSeeked()
                updateProgress()
            }
        }
    }

    fun getPlaybackMode(): PlaybackMode = playbackMode

    /** Resume state of what plays: the channel, with the programme and position in the archive. */
    fun saveProgress(): PersistState {
        // The channel id is 0 when the channel has none.
        val state = PersistState(channel.id ?: 0)
        val current = program
        // Programme state is saved only in catch-up with a programme. A film's position (ms) and
        // duration (s) go to the serial controller instead, and the returned state then holds just
        // the channel.
        if (playbackMode == PlaybackMode.CATCH_UP && current != null) {
            // The programme's start and the moment reached: their difference is the time watched.
            state.programState = PersistState.ProgramState(
                current.id,
                current.startAtMillis,
                getTimeshiftPositionMs(),
                current.titlePart
            )
        }
        val film = channel
        if (film is FilmItem) {
            kinozalSerialController.savePosition(videoView?.currentPosition ?: 0L, durationMs() / 1000)
        }
        return state
    }
    // endregion

    // region debug
    /** The live edge, epoch ms. */
    fun getLiveEdgeMs(): Long = System.currentTimeMillis()

    /** How far back the archive of the channel reaches, ms. */
    fun getLiveWindowMs(): Long = TimeUnit.HOURS.toMillis(channel.catchUpDuration.toLong())

    /** Epoch ms of the frame shown in timeshift or catch-up. */
    fun getTimeshiftPositionMs(): Long = timeshiftStartMs + (videoView?.currentPosition ?: 0L)

    fun getLastTimeshiftResponse(): TimeshiftState? = lastTimeshiftResponse
    // endregion

    // region events
    private fun onPrepared() {
        playerStateView?.onStarted()
        // FILM counts as a channel start; CATCH_UP and TIMESHIFT, already set by requestArchive,
        // count as programme starts.
        if (playbackMode == PlaybackMode.ON_AIR || playbackMode == PlaybackMode.FILM) {
            playbackListener?.onChannelStarted()
        } else {
            playbackListener?.onProgramStarted()
        }
        // The bar is laid out again and the ticker restarted, since the mode may have changed with
        // this source.
        applyModeToControls()
        startProgressUpdates()
    }

    private fun onError(e: Exception) {
        stopProgressUpdates()
        // When offline, the cause is wrapped in NoConnectionException, keeping its message.
        val error = if (!connectionChecker.hasInternetConnection()) NoConnectionException(e) else e
        playerStateView?.onError(error)
        val current = program
        // Timeshift entered from live has no programme, so its failures go to onChannelError.
        if ((playbackMode == PlaybackMode.CATCH_UP || playbackMode == PlaybackMode.TIMESHIFT) && current != null) {
            playbackListener?.onProgramError(current, error)
        } else {
            playbackListener?.onChannelError(channel, error)
        }
    }

    private fun onCompleted() {
        stopProgressUpdates()
        playerStateView?.onStopped()
        // An archived programme that ran out goes back to the live channel.
        if (playbackMode == PlaybackMode.CATCH_UP || playbackMode == PlaybackMode.TIMESHIFT) {
            startChannel(channel)
        }
    }

    /** The connection was down when the stream failed. */
    class NoConnectionException(cause: Exception) : Exception(cause.message, cause)
    // endregion

    // region controls
    private fun applyModeToControls() {
        /**
         * With no bar nothing happens; attachPlaybackView applies the mode later.
         */
        val bar = playbackView ?: return
        when (playbackMode) {
            PlaybackMode.ON_AIR -> {
                // Live has nothing ahead, so the live and fast-forward buttons are off. The
                // archive modes enable both, and live then returns to the channel.
                bar.setUIToLive()
                bar.disableLive()
                bar.disableFastForward()
            }
            PlaybackMode.CATCH_UP, PlaybackMode.TIMESHIFT -> {
                bar.setUIToLive()
                bar.enableLive()
                bar.enableFastForward()
            }
            PlaybackMode.FILM -> {
                bar.setUIToFilm(false, true, true)
                bar.enableFastForward()
            }
        }
    }

    private fun startProgressUpdates() {
        stopProgressUpdates()
        // The first tick fires at once, then one each second on the main thread.
        progressDisposable = Observable.interval(0, 1, TimeUnit.SECONDS, schedulerProvider.mainThread())
            .subscribe({ updateProgress() }, {})
    }

    private fun stopProgressUpdates() {
        progressDisposable?.dispose()
        progressDisposable = null
    }

    private fun durationMs(): Long = when (playbackMode) {
        // Catch-up positions are programme-relative, so the length is the programme's EPG length.
        // Other modes use the player's duration, or 0 with no view.
        PlaybackMode.CATCH_UP -> program?.durationMs ?: 0L
        else -> videoView?.duration ?: 0L
    }

    /** In catch-up, where in the programme the archive stream began (its position 0); else 0. */
    private fun streamOffsetMs(): Long =
        if (playbackMode == PlaybackMode.CATCH_UP) (lastTimeshiftResponse?.getOffsetSec() ?: 0L) * 1000 else 0L

    /** In catch-up, the most the position may reach: the time that is live now. */
    private fun liveLimitMs(): Long {
        // Returns −1 (no limit) outside catch-up or without a programme. A programme that began 20
        // min ago gives 1_200_000.
        val current = program ?: return -1
        return if (playbackMode == PlaybackMode.CATCH_UP) System.currentTimeMillis() - current.startAtMillis else -1
    }

    private fun updateProgress() {
        val view = videoView ?: return
        val bar = playbackView
        // While the seek bar is dragged, the dragged position shows instead of the player's.
        val position = if (pendingSeekMs >= 0) pendingSeekMs else view.currentPosition + streamOffsetMs()
        when (playbackMode) {
            PlaybackMode.CATCH_UP, PlaybackMode.FILM -> {
                val duration = durationMs()
                if (duration <= 0) return
                val max = bar?.seekBar?.max ?: 100
                // Scales the position onto the bar's max, or 100 with no bar: 1_800_000 of
                // 3_600_000 ms with max 1000 gives 500.
                bar?.setProgress((position * max / duration).toInt())
                val live = liveLimitMs()
                // The live marker is drawn only when the live moment lies inside the programme (0
                // ≤ live < duration).
                if (live in 0 until duration) bar?.setLiveProgress((live * max / duration).toInt())
                bar?.setTimeString(TimeUtils.millisToString(position, false, true))
                bar?.setDurationString(TimeUtils.millisToString(duration, false, true))
                playerStateView?.onProgress(position, duration, false)
            }
            PlaybackMode.TIMESHIFT -> {
                // Progress is measured within the EPG programme covering the shown moment; with no
                // EPG entry the bar is left as it was.
                val current = epgHolder.getProgramForTimestamp(channel, getTimeshiftPositionMs() / 1000) ?: return
                val duration = current.durationMs
                if (duration <= 0) return
                val max = bar?.seekBar?.max ?: 100
                val inProgram = getTimeshiftPositionMs() - current.startAtMillis
                bar?.setProgress((inProgram * max / duration).toInt())
                // Capped at max because the live edge can lie past the programme's end.
                bar?.setLiveProgress(((getLiveEdgeMs() - current.startAtMillis) * max / duration).toInt().coerceAtMost(max))
                playerStateView?.onProgress(inProgram, duration, true)
            }
            PlaybackMode.ON_AIR -> Unit
        }
    }

    private val controlsListener = object : ScreenContract.PlaybackControlView.PlaybackControlsListener {
        override fun play() = togglePlayPause()

        /** The live button. */
        override fun pause() {
            // Outside live it restarts the channel; on live it does nothing.
            if (playbackMode != PlaybackMode.ON_AIR) startChannel(channel)
        }

        // A default 30 s step forward, since 0 is not a positive step.
        override fun setVolume(volumeInPercent: Int) = seekForward(0)

        // A default 30 s step back, by the same fallback.
        override fun setBrightness(brightnessInPercent: Int) = seekBackward(0)

        /** The seek bar is dragged: remember the position, show it. */
        override fun setVolumeAnimated(volumeInPercent: Int, animated: Boolean) {
            val max = playbackView?.seekBar?.max ?: return
            val duration = durationMs()
            if (duration <= 0 || max <= 0) return
            // Worked example: bar value 250 of max 1000 on a 3_600_000 ms programme gives 900_000
            // ms. In catch-up the result is then capped at the live moment.
            var target = volumeInPercent.toLong() * duration / max
            val live = liveLimitMs()
            if (live >= 0) target = target.coerceAtMost(live)
            // Stored in programme time, so updateProgress can show it and stop() can convert it
            // back.
            pendingSeekMs = target
            playbackView?.setTimeString(TimeUtils.millisToString(target, false, true))
        }

        /** The drag ended: seek to the remembered position. */
        override fun stop() {
            val target = pendingSeekMs
            // Cleared before seeking so progress returns to the player's position. Target 900_000
            // with a 90_000 offset seeks the stream to 810_000.
            pendingSeekMs = -1L
            if (target >= 0) {
                videoView?.seekTo((target - streamOffsetMs()).coerceAtLeast(0))
                playerStateView?.onSeeked()
            }
        }

        /** The audio button. */
        override fun mute() {
            val tracks: MutableList<AudioTrackItem> = audioChangeManager.audioTracks
            // An empty list opens nothing. A choice goes through audioSelection to the audio
            // manager.
            if (tracks.isEmpty()) return
            playbackView?.showAudioTrackSelector(tracks, audioSelection)
        }

        /** The video-quality button. */
        override fun unmute() {
            val tracks: MutableList<VideoTrackItem> = videoResolutionChangeManager.videoTracks
            // An empty list opens nothing. A choice goes through videoSelection to the resolution
            // manager.
            if (tracks.isEmpty()) return
            playbackView?.showVideoTrackSelector(tracks, videoSelection)
        }

        /** The settings button: both selectors in one popup, in portrait. */
        override fun toggleFullscreen() {
            val bar = playbackView ?: return
            val audio: MutableList<AudioTrackItem> = audioChangeManager.audioTracks
            val video: MutableList<VideoTrackItem> = videoResolutionChangeManager.videoTracks
            // Portrait always opens the combined popup, even with empty lists. Landscape opens the
            // audio list only when there are at least two tracks, otherwise the quality list if it
            // has any.
            if (bar.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                bar.showVideoAndAudioTrackSelectorPort(audio, video, audioSelection, videoSelection)
            } else if (audio.size > 1) {
                bar.showAudioTrackSelector(audio, audioSelection)
            } else if (video.isNotEmpty()) {
                bar.showVideoTrackSelector(video, videoSelection)
            }
        }
    }

    /**
     * Selections from any selector go straight to the matching track manager.
     */
    private val audioSelection = object : ScreenContract.PlaybackControlView.ChannelAudioListener {
        override fun onEvent(trackOption: AudioTrackItem) {
            audioChangeManager.selectTrack(trackOption)
        }
    }

    private val videoSelection = object : ScreenContract.PlaybackControlView.ChannelVideoListener {
        override fun onVideoSizeChanged(size: VideoTrackItem) {
            videoResolutionChangeManager.selectTrack(size)
        }
    }

    private val audioListener = object : AudioTrackController.AudioTrackListener {
        override fun onFormatChanged(format: Format?, oldFormat: Format?) {
            // A language that disappeared from the stream was replaced by another one.
            if (oldFormat != null && format != null && oldFormat.language != format.language) {
                playbackView?.showMsgForceAudioChange()
            }
        }

        override fun onLanguageSelected(language: String?, hasMultipleTracks: Boolean) {
            // A missing language is passed on as an empty string.
            playbackView?.setSelectedAudioTrack(language ?: "", hasMultipleTracks)
        }

        override fun onTracksChanged(trackOptions: MutableList<TrackOption>, currentOption: TrackOption?) {
            // The chosen language is no longer offered: the viewer picks another one.
            if (currentOption == null && trackOptions.size > 1) {
                playbackView?.showAudioTrackSelectorByError(audioChangeManager.audioTracks, audioSelection)
            }
        }
    }
    // endregion

    companion object {
        private const val SEEK_STEP_MS = 30_000L
    }
}
