/*
 * A LinearLayoutManager that keeps D-pad focus inside its RecyclerView and scrolls the list when
 * focus reaches its edge. onInterceptFocusSearch asks FocusFinder for the next view and stores the
 * chosen target in tempView, which onFocusSearchFailed also falls back to. When focus cannot move
 * in the lose-focus direction, it scrolls by one item and registers a RetryFindFocus listener.
 * After the next layout, that listener re-sends the same D-pad key. recyclerView is set on attach
 * and cleared on detach, so interception and retries only act while the list is attached.
 */
package com.lorranix.ngtv.kinozal.ui.layoutmanager

import android.content.Context
import android.util.AttributeSet
import android.view.FocusFinder
import android.view.KeyEvent
import android.view.View
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorranix.ngtv.kinozal.ui.views.SimpleRecyclerView

class FocusableLinearLayoutManager : LinearLayoutManager {
    /**
     * Stays FOCUS_LEFT when the attribute constructor is used; the three-argument constructor sets
     * FOCUS_DOWN for vertical lists and FOCUS_RIGHT for horizontal ones.
     */
    private var directionLoseFocus = View.FOCUS_LEFT
    var recyclerView: RecyclerView? = null

    val directions: Set<Int>?
        get() = (recyclerView as? SimpleRecyclerView<*>)?.directionFocusForExit


    /**
     * The last view returned by focus search; it is reused when the framework's own search finds
     * nothing.
     */
    var tempView: View? = null

    override fun supportsPredictiveItemAnimations(): Boolean {
        return false
    }

    constructor(context: Context?, orientation: Int, reverseLayout: Boolean) : this(context) {
        this.orientation = orientation
        directionLoseFocus = if (orientation == RecyclerView.VERTICAL)
            View.FOCUS_DOWN else
            View.FOCUS_RIGHT

        this.reverseLayout = reverseLayout
    }

    constructor(
        context: Context?,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        defStyleRes: Int = 0
    ) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    )

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            // The IndexOutOfBoundsException is only logged, so a failed pass leaves the layout
            // incomplete instead of crashing.
            edu.mit.mobile.android.appupdater.util.Logger.e("TAG", "meet a IOOBE in RecyclerView")
        }
    }

    /**
     * Keeps focus inside the list unless the direction is one of the exit directions.
     * When focus cannot move in the lose-focus direction, the list is scrolled and the
     * key press is repeated after the next layout.
     */
    override fun onInterceptFocusSearch(focused: View, direction: Int): View? {
        val nextFocus = FocusFinder.getInstance().findNextFocus(recyclerView, focused, direction)
        var newFocus: View? = nextFocus ?: focused
        newFocus = newFocus ?: tempView
        tempView = newFocus
        val thisView = focused
        // Focus stays put when FocusFinder finds nothing, because newFocus then falls back to
        // focused. For example, pressing right on the last visible item of a horizontal list
        // scrolls by that item's width, then retries after layout.
        if (thisView == newFocus && direction == directionLoseFocus) {
            recyclerView?.viewTreeObserver?.addOnGlobalLayoutListener(RetryFindFocus(direction))
            if (orientation == RecyclerView.HORIZONTAL)
                recyclerView?.smoothScrollBy(thisView.measuredWidth, 0)
            else
                recyclerView?.smoothScrollBy(0, thisView.measuredHeight)
        }

        // Returning null lets focus leave the list, but only in an exit direction with no
        // candidate inside; otherwise tempView keeps focus in the list.
        return if (nextFocus == null && directions?.contains(direction) == true)
            nextFocus
        else
            tempView
    }

    inner class RetryFindFocus(val directionFocus: Int) : ViewTreeObserver.OnGlobalLayoutListener {
        /**
         * Captured at creation so the listener removes itself from the same observer it was added
         * to in onInterceptFocusSearch.
         */
        private val observer: ViewTreeObserver? = recyclerView?.viewTreeObserver

        @Suppress("DEPRECATION")
        override fun onGlobalLayout() {
            // Removed first, so each scroll produces one retry rather than one per later layout.
            observer?.removeGlobalOnLayoutListener(this)

            recyclerView?.dispatchKeyEvent(
                KeyEvent(
                    KeyEvent.ACTION_DOWN,
                    when (directionFocus) {
                        View.FOCUS_LEFT -> KeyEvent.KEYCODE_DPAD_LEFT
                        View.FOCUS_UP -> KeyEvent.KEYCODE_DPAD_UP
                        View.FOCUS_RIGHT -> KeyEvent.KEYCODE_DPAD_RIGHT
                        View.FOCUS_DOWN -> KeyEvent.KEYCODE_DPAD_DOWN
                        else -> KeyEvent.KEYCODE_UNKNOWN
                    }
                )
            )
        }
    }

    override fun onFocusSearchFailed(
        focused: View,
        focusDirection: Int,
        recycler: RecyclerView.Recycler,
        state: RecyclerView.State
    ): View? {
        val res = super.onFocusSearchFailed(focused, focusDirection, recycler, state)
        return res ?: tempView
    }

    override fun onAttachedToWindow(view: RecyclerView?) {
        super.onAttachedToWindow(view)
        this.recyclerView = view
    }

    override fun onDetachedFromWindow(view: RecyclerView?, recycler: RecyclerView.Recycler?) {
        super.onDetachedFromWindow(view, recycler)
        this.recyclerView = null
    }
}
