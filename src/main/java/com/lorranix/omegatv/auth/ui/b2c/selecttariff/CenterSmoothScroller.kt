package com.lorranix.omegatv.auth.ui.b2c.selecttariff

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller

/** Scrolls the target item to the centre of the list. */
class CenterSmoothScroller(context: Context) : LinearSmoothScroller(context) {
    override fun calculateDtToFit(
        viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int
    ): Int = (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2)
}
