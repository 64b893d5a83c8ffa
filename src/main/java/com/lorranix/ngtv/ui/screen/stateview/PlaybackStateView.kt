/*
 * Inflates the overlay layout, binds it with ButterKnife and starts with everything hidden.
 * Spinner, image, message and button live in one info container that buffering and errors share,
 * so hiding the spinner keeps the container while a message shows. The badge view draws either the
 * seek state or the pause state. frOverlay is shown only with an error and hidden only by
 * showNothing.
 */
package com.lorranix.ngtv.ui.screen.stateview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import butterknife.ButterKnife
import ua.`in`.wifihouse.tv.R

/**
 * The overlay over the picture: the buffering spinner, an error message with its action button,
 * and the seek or paused badge. PlaybackStatePresenter decides what shows.
 */
class PlaybackStateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * These are lateinit, so any use before binding throws; showNothing in init therefore runs
     * after ButterKnife.bind.
     */
    lateinit var infoContainer: ViewGroup
    lateinit var imageView: ImageView
    lateinit var tvMessage: TextView
    lateinit var progressBar: ProgressBar
    lateinit var btnAction: Button
    lateinit var frOverlay: FrameLayout
    lateinit var stateSeekProgressView: PlaybackStateInfoOverlayView

    init {
        inflate(context, R.layout.view_playback_state, this)
        ButterKnife.bind(this)
        showNothing()
    }

    /**
     * Buffering hides the error's image, message and button.
     */
    fun showBuffering() {
        infoContainer.visibility = View.VISIBLE
        progressBar.visibility = View.VISIBLE
        imageView.visibility = View.GONE
        tvMessage.visibility = View.GONE
        btnAction.visibility = View.GONE
    }

    fun hideBuffering() {
        progressBar.visibility = View.GONE
        // The container stays while a message is visible, so hiding the spinner does not hide an
        // error.
        if (tvMessage.visibility != View.VISIBLE) infoContainer.visibility = View.GONE
    }

    /** An error: its image, its text and, when given, a button running the action. */
    fun showError(imageRes: Int, message: String, actionText: String?, action: (() -> Unit)?) {
        infoContainer.visibility = View.VISIBLE
        frOverlay.visibility = View.VISIBLE
        progressBar.visibility = View.GONE
        if (imageRes != 0) {
            imageView.setImageResource(imageRes)
            imageView.visibility = View.VISIBLE
        } else {
            imageView.visibility = View.GONE
        }
        tvMessage.text = message
        tvMessage.visibility = View.VISIBLE
        // The button shows only when both text and action are given. Otherwise its click listener
        // is removed too, so an earlier action cannot run again.
        if (action != null && actionText != null) {
            btnAction.text = actionText
            btnAction.visibility = View.VISIBLE
            btnAction.setOnClickListener { action() }
        } else {
            btnAction.visibility = View.GONE
            btnAction.setOnClickListener(null)
        }
    }

    /**
     * The offset and direction come from the presenter's seek run.
     */
    fun showSeek(positionMs: Long, offsetMs: Long, backward: Boolean) {
        stateSeekProgressView.renderSeekState(positionMs, offsetMs, backward)
        stateSeekProgressView.visibility = View.VISIBLE
    }

    fun showPaused() {
        stateSeekProgressView.renderPauseState()
        stateSeekProgressView.visibility = View.VISIBLE
    }

    fun hideBadge() {
        stateSeekProgressView.visibility = View.GONE
    }

    /**
     * Hides each part but the image, which sits inside the hidden container.
     */
    fun showNothing() {
        infoContainer.visibility = View.GONE
        progressBar.visibility = View.GONE
        tvMessage.visibility = View.GONE
        btnAction.visibility = View.GONE
        frOverlay.visibility = View.GONE
        stateSeekProgressView.visibility = View.GONE
    }
}
