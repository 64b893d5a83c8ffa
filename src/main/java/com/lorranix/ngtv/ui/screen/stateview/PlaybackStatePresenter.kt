/*
 * The presenter remembers whether playback is paused, the last position and where a seek began. A
 * view attached later, and every seek badge, is drawn from this state. A seek run lasts from the
 * first seek until buffering ends or the player prepares again. The retry button appears only once
 * a player control is bound.
 */
package com.lorranix.ngtv.ui.screen.stateview

import com.lorranix.common.android.ConnectionChecker
import com.lorranix.common.android.ResourceProvider
import com.lorranix.ngtv.ui.screen.ScreenContract
import ua.`in`.wifihouse.tv.R

/**
 * Turns the player's events into the state overlay: a spinner while preparing or stalled, the
 * error with a retry button (the no-connection message when offline), the paused badge and the
 * seek badge. Events that come while no view is attached are only remembered.
 */
class PlaybackStatePresenter(
    private val connectionChecker: ConnectionChecker,
    private val resourceProvider: ResourceProvider
) : ScreenContract.IPlaybackState.Presenter, ScreenContract.IPlaybackState.PlaybackStateListener {

    private var view: PlaybackStateView? = null
    private var playerControl: ScreenContract.PlayerStateContract.PlayerControl? = null
    private var lastPositionMs = 0L
    /**
     * −1 means no seek run is open; onSeeked opens one at the last reported position.
     */
    private var seekFromMs = -1L
    private var paused = false

    override fun attachView(view: PlaybackStateView) {
        this.view = view
        // A newly attached view shows the paused badge if a pause came with no view, and a clear
        // overlay otherwise.
        if (paused) view.showPaused() else view.showNothing()
    }

    override fun bindControl(playerControl: ScreenContract.PlayerStateContract.PlayerControl) {
        this.playerControl = playerControl
    }

    override fun release() {
        playerControl = null
        view = null
    }

    override fun onPrepared() {
        paused = false
        // Ends any seek run, then shows only the spinner.
        seekFromMs = -1L
        view?.showNothing()
        view?.showBuffering()
    }

    override fun onProgress(position: Long, duration: Long, isTimeshiftMode: Boolean) {
        if (seekFromMs >= 0) {
            // Worked example: a seek run started at 60_000 and progress at 90_000 show offset
            // 30_000, forward. Progress at 40_000 shows −20_000, backward.
            view?.showSeek(position, position - seekFromMs, position < seekFromMs)
        }
        lastPositionMs = position
    }

    override fun onError(e: Exception) {
        paused = false
        val offline = !connectionChecker.hasInternetConnection()
        // When offline, the connection message and image are shown. Otherwise the exception's
        // message is used, or a generic one if it has none; image 0 means no image.
        val message = if (offline) resourceProvider.getString(R.string.error_check_internet_connection)
        else e.message ?: resourceProvider.getString(R.string.error_loading)
        val image = if (offline) R.drawable.ic_error_check_internet_connection else 0
        val control = playerControl
        // Without a bound control both the button text and the action are null, so no retry button
        // shows. With one, retry calls its play().
        view?.showError(image, message, resourceProvider.getString(R.string.button_retry).takeIf { control != null },
            control?.let { { it.play() } })
    }

    override fun onStarted() {
        paused = false
        view?.showNothing()
    }

    override fun onPaused() {
        paused = true
        view?.showPaused()
    }

    override fun onResumed() {
        paused = false
        view?.hideBadge()
        view?.hideBuffering()
    }

    override fun onStopped() {
        paused = false
        view?.showNothing()
    }

    override fun onSeeked() {
        // Only the first seek of a run records its start, so repeated steps add up in one badge.
        if (seekFromMs < 0) seekFromMs = lastPositionMs
    }

    override fun onBufferingStarted() {
        view?.showBuffering()
    }

    override fun onBufferingEnded() {
        seekFromMs = -1L
        view?.hideBuffering()
        // Ends the seek run; the badge stays up while paused, showing the pause.
        if (!paused) view?.hideBadge()
    }
}
