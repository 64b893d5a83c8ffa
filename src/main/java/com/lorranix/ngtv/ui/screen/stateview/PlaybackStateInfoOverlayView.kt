/*
 * Renders two playback overlay states into an inflated layout: a seek state with a direction icon,
 * the current position and a bracketed offset, and a paused state with an icon and label. Each
 * render call rewrites the shared views' visibility and top padding, so either state can follow
 * the other.
 */
package com.lorranix.ngtv.ui.screen.stateview

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import com.lorranix.common.time.TimeUtils

import ua.`in`.wifihouse.tv.R

class PlaybackStateInfoOverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    @BindView(R.id.playback_state_container_image)
    lateinit var imageView: ImageView

    @BindView(R.id.playback_state_container_tv_main)
    lateinit var tvMain: TextView

    @BindView(R.id.playback_state_container_tv_secondary)
    lateinit var tvSecondary: TextView

    init {
        inflate(context, R.layout.playback_state_container, this)
        // Binding must follow inflation so the three ids exist; touching the lateinit views
        // earlier would throw.
        ButterKnife.bind(this)
    }

    fun renderSeekState(progressPlaybackMs: Long, seekOffset: Long, isBackward: Boolean) {

        val progressPlaybackTimestamp = TimeUtils.millisToString(progressPlaybackMs, false, true)
        val seekOffsetTimestamp = TimeUtils.millisToString(seekOffset, false, true)
        // Only positive offsets get a "+", so 5000 ms shows as "[+" plus its timestamp, while zero
        // shows no sign.
        val signPrefix = if (seekOffset > 0) "+" else ""

        imageView.setImageResource(if (isBackward) R.drawable.ic_fast_rewind else R.drawable.ic_fast_forward)

        // renderPauseState hides the main text, so it is shown again here.
        tvMain.visibility = VISIBLE
        tvMain.text = progressPlaybackTimestamp
        tvSecondary.text = "[$signPrefix$seekOffsetTimestamp]"
        // Resets the top padding to 0, undoing the 10 pixels set by renderPauseState.
        tvSecondary.setPadding(tvSecondary.paddingLeft, 0, tvSecondary.paddingRight, tvSecondary.paddingBottom)
    }

    fun renderPauseState() {
        imageView.setImageResource(R.drawable.ic_pause_rounded)
        tvMain.visibility = GONE
        tvSecondary.visibility = VISIBLE
        tvSecondary.setText(R.string.paused)
        tvSecondary.setPadding(tvSecondary.paddingLeft, 10, tvSecondary.paddingRight, tvSecondary.paddingBottom)
    }
}
