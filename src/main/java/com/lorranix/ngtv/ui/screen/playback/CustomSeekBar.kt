/*
 * Playback seek bar that draws a red live-position marker over its track and ignores touches to
 * the right of that marker. It also drops progress updates while a drag is tracked and can hide
 * its thumb and give up focus. setLiveProgress and hideLiveThumb set the marker state that onDraw
 * and onTouchEvent read. enableSeek toggles the isFocusable flag that onTouchEvent checks first.
 */
package com.lorranix.ngtv.ui.screen.playback

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar
import kotlin.math.abs

class CustomSeekBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatSeekBar(context, attrs, defStyleAttr), SeekBar.OnSeekBarChangeListener {

    /**
     * Captured after inflation so enableSeek can reapply it; calling enableSeek before
     * onFinishInflate throws, since the lateinit field is still unset.
     */
    private lateinit var storeThumbDrawable: Drawable
    /**
     * When false, requestFocus refuses without asking the superclass.
     */
    var canTakeFocus: Boolean = true

    override fun onFinishInflate() {
        super.onFinishInflate()
        storeThumbDrawable = thumb
    }

    private fun debugLog(msg: String) {
    }

    // -1 while no live position is shown
    private var livePosition: Int = -1
    /**
     * Pixel x of the live marker, computed only when the position changes, so a later resize keeps
     * the old value until the next change.
     */
    private var livePx: Int = 0
    private val paint = Paint().apply {
        color = Color.RED
    }

    fun setLiveProgress(position: Int) {
        if (livePosition != position) {
            livePosition = position
            // Integer math over the padded width, and max must be nonzero: with paddings of 10,
            // width 210, max 100 and position 50, this gives 10 + 190 * 50 / 100 = 105.
            livePx = paddingLeft + (width - paddingLeft - paddingRight) * livePosition / max
            invalidate()
        }
    }


    /**
     * Set and cleared only by the tracking callbacks, and read by setProgress.
     */
    private var isDragging: Boolean = false

    override fun setProgress(progress: Int) {
        // While a drag is tracked, outside updates are dropped so they don't move the thumb under
        // the user's finger.
        if (isDragging) {
            return
        }
        super.setProgress(progress)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // On API 22 and older, the current size is passed to onSizeChanged again after every
        // layout.
        if (Build.VERSION.SDK_INT <= 22) {
            val w = right - left
            val h = bottom - top
            super.onSizeChanged(w, h, w, h)
        }
    }

    /**
     * Both branches reuse the stored thumb and only change its alpha, so a hidden thumb keeps its
     * size and place; disabling also makes onTouchEvent swallow all touches.
     */
    fun enableSeek(enable: Boolean) {
        if (enable) {
            thumb = storeThumbDrawable
            thumb.alpha = 0xFF
            isFocusable = true
            clearFocus()
        } else {
            thumb = storeThumbDrawable
            thumb.alpha = 0x00
            isFocusable = false
        }
        requestLayout()
    }

    fun hideLiveThumb() {
        livePosition = -1
        invalidate()
    }

    private fun drawLiveThump(canvas: Canvas) {
        val phd: Drawable = progressDrawable
        val bounds: Rect = phd.bounds
        // The marker is square: its width equals the progress drawable's height, so a height of 8
        // spans livePx - 4 to livePx + 4.
        val thumbH = abs(bounds.top - bounds.bottom)
        if (livePosition != -1) {
            canvas.drawRect((livePx - thumbH / 2).toFloat(), bounds.top.toFloat(), (livePx + thumbH / 2).toFloat(), bounds.bottom.toFloat(), paint)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Drawn after super so the marker sits on top of the track and thumb.
        drawLiveThump(canvas)
    }


    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        debugLog("onProgressChanged  [ progress = $progress fromUser = $fromUser  dpad = ${seekBar.hasFocus()} ] ")
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        isDragging = true
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        isDragging = false
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isFocusable) {
            return true
        }

        // While a marker is shown, touches right of it are swallowed: with livePx 105, a touch at
        // x 150 is consumed and never seeks.
        if (livePosition != -1 && event.x > livePx) {
            return true
        }

        return super.onTouchEvent(event)
    }

    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        // The pressed look follows focus, so D-pad focus shows the pressed state.
        isPressed = focused
    }

    override fun requestFocus(direction: Int, previouslyFocusedRect: Rect?): Boolean =
            if (canTakeFocus)
                super.requestFocus(direction, previouslyFocusedRect)
            else
                false

    companion object
}
