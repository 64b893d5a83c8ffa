/*
 * Turns touch events into four directional swipe callbacks that subclasses override. onTouch
 * records the view's current size and passes each event to a gesture detector. The detector's
 * onFling drops flings that start in an edge zone, picks the dominant axis and then calls the
 * callback for that direction. A callback fires only when both the distance and the velocity on
 * that axis pass their thresholds. The edge check reads the view size saved by the latest onTouch
 * call.
 */
package com.lorranix.ngtv.ui.screen

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.core.view.GestureDetectorCompat
import com.lorranix.common.time.ScreenUtils
import com.lorranix.ngtv.contracts.PreferencesContract
import kotlin.math.abs

open class SwipeTouchListener(
    context: Context,
    settingsPreferences: PreferencesContract.SettingsPreferences
) : View.OnTouchListener {

    private var viewWidth = 0
    private var viewHeight = 0
    private val gestureDetector: GestureDetectorCompat = GestureDetectorCompat(context, object : GestureDetector.SimpleOnGestureListener() {
        private val minSwipeDistance = 100
        private val minSwipeVelocity = 100
        // The top zone is 1.5 times the status bar height, so a 24 px bar gives 36 px.
        private val topEdgeLimit = ScreenUtils.getStatusBarHeight(context) * (3f / 2)
        // The side zone is 0.75 times the navigation bar height, so a 48 px bar gives 36 px.
        private val sideEdgeLimit = ScreenUtils.getNavigationBarHeight(context) * (3f / 4)

        // Both values must be strictly above 100, so a 150 px fling at a velocity of 80 is
        // rejected.
        private fun exceedsThreshold(distance: Float, velocity: Float) =
            abs(distance) > minSwipeDistance && abs(velocity) > minSwipeVelocity


        override fun onFling(
            e1: MotionEvent?,
            e2: MotionEvent,
            velocityX: Float,
            velocityY: Float
        ): Boolean {
            // Without a start event there is no distance to measure, so the fling is not handled.
            if (e1 == null) return false
            return try {
                val yDist = e2.y - e1.y
                val xDist = e2.x - e1.x

                when {
                    // An edge-zone fling is reported as handled, but no callback runs.
                    isInEdgeZone(e1) -> return true

                    // Equal distances fall through to the vertical check. A horizontal-dominant
                    // fling below the threshold returns false without trying the vertical axis.
                    abs(xDist) > abs(yDist) -> when {
                        exceedsThreshold(xDist, velocityX) -> {
                            if (xDist > 0) {
                                onSwipeRight()
                            } else {
                                onSwipeLeft()
                            }
                            true
                        }
                        else -> false
                    }

                    exceedsThreshold(yDist, velocityY) -> {
                        if (yDist > 0) {
                            onSwipeBottom()
                        } else {
                            onSwipeTop()
                        }
                        true
                    }
                    else -> false
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
                false
            }
        }

        // Flings starting near the top edge or, in full screen, near a side edge are ignored.
        private fun isInEdgeZone(event: MotionEvent): Boolean {
            val x = event.x
            val y = event.y

            // In full screen, rotation value 1 measures the side zone from the right edge and
            // value 3 from the left edge. Other values skip the side check.
            if (settingsPreferences.isFullScreen) when (ScreenUtils.getScreenRotation(context)) {
                1 -> {
                    if (viewWidth - x < sideEdgeLimit) return true
                }
                3 -> {
                    if (x < sideEdgeLimit) return true
                }
            }

            // The top-zone check applies in every mode and rotation.
            if (y < topEdgeLimit) {
                timber.log.Timber.d("ignore swipe: $y")
                return true
            }

            return false
        }
    })

    /**
     * The size is refreshed on every event, so the edge checks follow the view's current
     * dimensions.
     */
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        viewWidth = view.width
        viewHeight = view.height
        return gestureDetector.onTouchEvent(event)
    }

    /**
     * By default the callbacks do nothing, so subclasses override only the directions they need.
     */
    open fun onSwipeRight() {}
    open fun onSwipeLeft() {}
    open fun onSwipeTop() {}
    open fun onSwipeBottom() {}
}
