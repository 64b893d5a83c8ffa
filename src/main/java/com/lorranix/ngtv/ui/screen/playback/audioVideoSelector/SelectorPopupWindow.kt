/*
 * Wraps a supplied selector view in a focusable, touchable popup styled through a theme wrapper.
 * It uses the requested width and clamps the requested height to the display height.
 */
package com.lorranix.ngtv.ui.screen.playback.audioVideoSelector

import android.content.Context
import android.graphics.Point
import android.os.Build
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.PopupWindow
import kotlin.math.min

import ua.`in`.wifihouse.tv.R

class SelectorPopupWindow(
    val context: Context,
    val selectorView: View,
    width: Int,
    height: Int
) : PopupWindow(ContextThemeWrapper(context, R.style.PopupWindowSelector), null, 0) {

    init {
        isTouchable = true
        isFocusable = true
        this.width = width
        // The popup is never taller than the screen
        this.height = context.resources.displayMetrics.heightPixels.let {
            // Point(0, it).y is just the display height, so a requested 2000 on a 1080-pixel
            // display gives 1080.
            min(height, Point(0, it).y)
        }
        contentView = selectorView

        elevation = 100f
        // isAttachedInDecor only exists from API 22, so older devices keep the default attachment.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            isAttachedInDecor = false
        }
    }
}
