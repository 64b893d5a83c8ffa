/*
 * A LinearLayoutManager that keeps a reference to the RecyclerView it is attached to and adds a
 * CenterItemsDecoration to it while attached. Focus search is run from that RecyclerView's parent,
 * and when focus lands on one of the list's own children the list smooth-scrolls to that child
 * through a CenterSmoothScroller. Repeated scroll requests for the same position start no new
 * scroller.
 */
package com.lorranix.omegatv.auth.ui.b2c.selecttariff

import android.content.Context
import android.view.FocusFinder
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class LinearLayoutManagerCenterFocus(val context: Context, orientation: Int, reverseLayout: Boolean) : LinearLayoutManager(context, orientation, reverseLayout) {

    /**
     * Set only between onAttachedToWindow and onDetachedFromWindow; null at any other time.
     */
    private var parentRv: RecyclerView? = null
    private val itemsDecoration = CenterItemsDecoration()
    /**
     * Starts at -1 so the first real target position always differs and starts a scroll.
     */
    private var currentPosition = -1

    // Searches the next focus in the list's parent and scrolls the list to the found item
    override fun onInterceptFocusSearch(focused: View, direction: Int): View? {
        val parent = parentRv?.parent as? ViewGroup
        parent?.also {
            return FocusFinder.getInstance().findNextFocus(it, focused, direction).also {
                // The scroll happens only when the found view is a direct child of this list; if
                // focus leaves the list, the view is still returned but nothing scrolls.
                if (it != null && it.parent == parentRv)
                    parentRv?.smoothScrollToPosition(getPosition(it))
            }
        }
        // Null when the layout manager is detached or the list's parent is not a ViewGroup, which
        // leaves the focus search to RecyclerView's default handling.
        return null
    }

    override fun smoothScrollToPosition(recyclerView: RecyclerView?, state: RecyclerView.State?, position: Int) {
        if (position == RecyclerView.NO_POSITION)
            return

        // Asking for the same position twice in a row, for example 4 and then 4 again, does not
        // start a second scroller.
        if (currentPosition != position)
            startSmoothScroll(CenterSmoothScroller(context).apply { setTargetPosition(position) })

        currentPosition = position
    }

    override fun onAttachedToWindow(view: RecyclerView?) {
        super.onAttachedToWindow(view)
        parentRv = view
        parentRv?.addItemDecoration(itemsDecoration)
    }

    override fun onDetachedFromWindow(view: RecyclerView?, recycler: RecyclerView.Recycler?) {
        // Removed on detach so that each later attach adds the decoration to the list only once.
        parentRv?.removeItemDecoration(itemsDecoration)
        parentRv = null
        super.onDetachedFromWindow(view, recycler)
    }
}
