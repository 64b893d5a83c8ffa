/*
 * Horizontal LinearLayout whose left and right focus moves step through its own children in index
 * order. The search starts from the child that currently holds focus and skips children that are
 * hidden, unfocusable or disabled.
 */
package com.lorranix.ngtv.ui.screen.playback

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

class HorizontalRawView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    init {
        orientation = LinearLayout.HORIZONTAL
    }


    /**
     * Left and right jump to the nearest visible, focusable, enabled sibling in child order, skipping the
     * rest. With none left, or for other directions, the default search runs.
     */
    override fun focusSearch(focused: View, direction: Int): View? {
        // The index comes from focusedChild, not the focused argument; with no focused child it is
        // -1, so LEFT finds nothing here and RIGHT scans from child 0.
        val curIndex = indexOfChild(focusedChild)

        return when (direction) {
            View.FOCUS_LEFT -> {
                var curIndex2 = curIndex - 1
                while (curIndex2 >= 0) {
                    val focusCandidate = getChildAt(curIndex2)
                    if (focusCandidate.visibility == View.VISIBLE && focusCandidate.isFocusable && focusCandidate.isEnabled) {
                        return focusCandidate
                    }
                    curIndex2--
                }
                super.focusSearch(focused, direction)
            }
            View.FOCUS_RIGHT -> {
                var curIndex2 = curIndex + 1
                while (curIndex2 < childCount) {
                    val focusCandidate = getChildAt(curIndex2)
                    if (focusCandidate.visibility == View.VISIBLE && focusCandidate.isFocusable && focusCandidate.isEnabled) {
                        return focusCandidate
                    }
                    curIndex2++
                }
                super.focusSearch(focused, direction)
            }

            // Vertical moves, like any other direction, use only the default search.
            View.FOCUS_UP, View.FOCUS_DOWN -> {
                super.focusSearch(focused, direction)
            }
            else -> {
                super.focusSearch(focused, direction)
            }
        }

    }
}
