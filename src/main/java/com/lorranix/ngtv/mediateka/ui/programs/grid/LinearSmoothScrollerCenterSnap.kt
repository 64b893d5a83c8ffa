/*
 * Smooth-scrolls a RecyclerView so that the target item ends up centered vertically.
 */
package com.lorranix.ngtv.mediateka.ui.programs.grid

import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class LinearSmoothScrollerCenterSnap(context: Context) : LinearSmoothScroller(context) {

    /**
     * Gives the time in milliseconds per pixel; at 320 dpi that is 50/320 ≈ 0.156 ms, so
     * lower-density screens scroll each pixel more slowly.
     */
    override fun calculateSpeedPerPixel(dm: DisplayMetrics): Float {
        return 50f / dm.densityDpi
    }

    override fun calculateDyToMakeVisible(view: View, snapPreference: Int): Int {
        // Returns 0, meaning no scroll, when there is no layout manager or canScrollVertically() is false.
        val layoutManager = layoutManager ?: return 0

        if (!layoutManager.canScrollVertically()) return 0
        var layoutParam = view.layoutParams as RecyclerView.LayoutParams

        // Offset from the item's margin-inclusive center to the padded area's center, ignoring
        // snapPreference. Height 1000, no padding or margins, top 400, bottom 500 gives
        // (1000-500-400)/2 = 50, which moves the item's center from 450 to 500.
        val top = (layoutManager.height - layoutManager.paddingBottom
                - layoutManager.getDecoratedBottom(view)
                - layoutParam.bottomMargin
                - layoutManager.getDecoratedTop(view)
                + layoutParam.topMargin
                + layoutManager.paddingTop
                ) / 2
        return top
    }

}
