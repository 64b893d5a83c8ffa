/*
 * Grid layout manager for the program grid. After setOffsetScroll is called, it places a target
 * item at a fraction of the viewport instead of scrolling plainly. onMeasure records the parent
 * size, and the first layout with no children measures one sample item. Scroll requests then
 * either jump at once or store pendingPosition and request a layout, which onLayoutChildren
 * applies once every size is known. All padding comes from one dimension resource, and focus
 * search can fall back to the last view it found.
 */
package com.lorranix.ngtv.mediateka.ui.programs.grid

import android.content.Context
import android.util.Log
import android.view.FocusFinder
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorranix.ngtv.widgets.multileveldrawer.recyclerview.RecyclerViewProxy
import ua.`in`.wifihouse.tv.R

class FocusableGridLayoutManager(val context: Context, spanCount: Int) :
    GridLayoutManager(context, spanCount) {

    val NO_POSITION = -1

    /**
     * This is the last requested target. Row checks compare it divided by spanCount.
     */
    private var currentPosition: Int = NO_POSITION
    /**
     * Holds a target that could not be applied yet. onLayoutChildren consumes it.
     */
    private var pendingPosition: Int = NO_POSITION

    private var scrolled: Int = 0
    private var pendingScroll: Int = 0

    /**
     * These are set only by initChildDimensions. While either is 0, isAlreadyMeasured stays false.
     */
    private var childViewWidth: Int = 0
    private var childViewHeight: Int = 0

    private var parentViewWidth: Int = 0
    private var parentViewHeight: Int = 0

    /**
     * It is true from a layout that began with no children until onLayoutCompleted clears it.
     */
    private var isFirstOrEmptyLayout: Boolean = false
    /**
     * This is the fraction of free viewport space placed before the target item. A value of 0.5
     * centres it.
     */
    private var offsetScroll: Float = 0.0f
    private var snapEnable = false
    /**
     * These are computed once, on the first getOffset call, from whatever child is at index 0
     * then, and cached even if that value is 0.
     */
    private val childViewHeightLazy: Int by lazy { getChildAt(0)?.let { getDecoratedMeasuredHeight(it) } ?: 0 }
    private val childViewWidthLazy: Int by lazy { getChildAt(0)?.let { getDecoratedMeasuredWidth(it) } ?: 0 }

    /**
     * Every padding getter returns this one value, so padding set on the RecyclerView itself is
     * overridden.
     */
    private val dimension = context.resources.getDimension(R.dimen.padding_mediateka_items).toInt()
    override fun getPaddingBottom(): Int {
        return dimension
    }

    override fun getPaddingEnd(): Int {
        return dimension
    }

    override fun getPaddingLeft(): Int {
        return dimension
    }

    override fun getPaddingRight(): Int {
        return dimension
    }
    override fun getPaddingStart(): Int {
        return dimension
    }

    override fun getPaddingTop(): Int {
        return dimension
    }
    private val recyclerViewProxy =
        RecyclerViewProxy(
            this
        )
    /**
     * Remembers the last focus search result, so the next search can reuse it when nothing is
     * found.
     */
    private var pendingFocusTemp: View? = null

    override fun onMeasure(
        recycler: RecyclerView.Recycler,
        state: RecyclerView.State,
        widthSpec: Int,
        heightSpec: Int,
    ) {
        // The parent size is recorded before super measures, for use by isAlreadyMeasured and
        // getOffset.
        initMaxParentDimensions(recycler, state, widthSpec, heightSpec)
        super.onMeasure(recycler, state, widthSpec, heightSpec)
    }

    /**
     * This turns snap mode on; nothing in this class turns it off.
     */
    fun setOffsetScroll(fraction: Float) {
        offsetScroll = fraction
        snapEnable = true
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State) {
        // With an empty adapter, every view is recycled and all position and scroll state is
        // reset, so the next data set starts at position 0.
        if (state.itemCount == 0) {
            recyclerViewProxy.removeAndRecycleAll(recycler)
            currentPosition = NO_POSITION
            pendingPosition = NO_POSITION
            pendingScroll = 0
            scrolled = 0
            return
        }

        // The child count is checked only while the flag is false. An empty layout triggers
        // measuring a sample item.
        if (!isFirstOrEmptyLayout) {
            isFirstOrEmptyLayout = recyclerViewProxy.getChildCount() == 0
            if (isFirstOrEmptyLayout) {
                initChildDimensions(recycler, state)
            }
        }

        if (currentPosition == NO_POSITION) {
            currentPosition = 0
        }

        // A pending target is applied only on a real layout pass and once the sizes are known.
        // Otherwise it stays stored for a later layout.
        if (pendingPosition != NO_POSITION && !state.isPreLayout && isAlreadyMeasured()) {
            scrollToPositionWithOffset(pendingPosition, getOffset())

            pendingPosition = NO_POSITION
        }

        // An IndexOutOfBoundsException is logged and swallowed, so the rest of this layout pass is
        // skipped instead of crashing.
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            Log.e(javaClass.simpleName, "meet a IOOBE in RecyclerView")
        }

    }

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        // Clearing the flag lets the next layout check the child count again.
        isFirstOrEmptyLayout = false
    }

    override fun supportsPredictiveItemAnimations(): Boolean {
        // Returning false means RecyclerView does not request predictive pre-layout passes.
        return false
    }

    protected fun initChildDimensions(recycler: RecyclerView.Recycler?, state: RecyclerView.State) {
        val viewIndex: Int

        // Item 1 is measured when there are at least two items, and item 0 otherwise. For example,
        // with itemCount 1 the sample is item 0.
        viewIndex = if (state.itemCount > 1) {
            1
        } else {
            0
        }

        val child = recyclerViewProxy.getMeasuredChildForAdapterPosition(viewIndex, recycler)
        childViewWidth = recyclerViewProxy.getDecoratedWidth(child)
        childViewHeight = recyclerViewProxy.getDecoratedHeight(child)

        recyclerViewProxy.addView(child, recycler)
    }

    protected fun initMaxParentDimensions(
        recycler: RecyclerView.Recycler?,
        state: RecyclerView.State?,
        widthSpec: Int,
        heightSpec: Int,
    ) {
        // The sizes are taken from the specs whatever their mode. An unspecified spec may give 0,
        // which leaves isAlreadyMeasured false.
        val width = View.MeasureSpec.getSize(widthSpec)
        val height = View.MeasureSpec.getSize(heightSpec)

        parentViewWidth = width
        parentViewHeight = height
    }

    /**
     * In snap mode, a target in a different row jumps at once with the offset. With spanCount 4
     * and currentPosition 5 (row 1), target 9 (row 2) jumps, but target 7 (row 1) is deferred
     * through a layout request.
     */
    override fun scrollToPosition(position: Int) {
        if (snapEnable) {
            if (isAlreadyMeasured() && currentPosition / spanCount != position / spanCount) {
                scrollToPositionWithOffset(position, getOffset())
            } else {
                pendingPosition = position
                requestLayout()
            }
        } else {
            super.scrollToPosition(position)
        }

        // This is updated on every branch, so the next row comparison uses this target.
        currentPosition = position
    }

    override fun smoothScrollToPosition(
        recyclerView: RecyclerView?,
        state: RecyclerView.State?,
        position: Int,
    ) {
        // NO_POSITION is ignored and leaves currentPosition unchanged.
        if (position == NO_POSITION) {
            return
        }

        // The dedicated smooth scroller is used only when offsetScroll is exactly 0.5. Any other
        // fraction falls back to the default smooth scroll.
        if (snapEnable && offsetScroll == 0.5f) {
            if (isAlreadyMeasured() && currentPosition / spanCount != position / spanCount) {
                val linearSmoothScroller =
                    LinearSmoothScrollerCenterSnap(
                        context
                    )
                linearSmoothScroller.targetPosition = position
                startSmoothScroll(linearSmoothScroller)
            } else {
                pendingPosition = position
                requestLayout()
            }
        } else {
            super.smoothScrollToPosition(recyclerView, state, position)
        }

        currentPosition = position
    }

    private fun isAlreadyMeasured(): Boolean {
        // All four sizes must be non-zero before any offset scroll is attempted.
        return parentViewHeight != 0 && parentViewWidth != 0 && childViewHeight != 0 && childViewWidth != 0
    }

    /**
     * This uses the lazily cached child size. For a vertical grid with a 1080 px parent, a 300 px
     * child and a 0.5 fraction, the offset is 540 - 150 = 390, so the item's centre lands at 540.
     */
    private fun getOffset(): Int {
        return if (orientation == RecyclerView.VERTICAL) {
            (parentViewHeight * offsetScroll - childViewHeightLazy * offsetScroll).toInt()
        } else {
            (parentViewWidth * offsetScroll - childViewWidthLazy * offsetScroll).toInt()
        }
    }

    override fun onInterceptFocusSearch(focused: View, direction: Int): View? {
        var pendingFocus: View? = null

        val finder = FocusFinder.getInstance()
        // The search runs inside the focused view's parent.
        val found = finder?.findNextFocus(focused.parent as ViewGroup, focused, direction)
        if (found != null) {
            pendingFocus = found
        } else if (direction != View.FOCUS_LEFT
            && direction != View.FOCUS_UP
            && direction != View.FOCUS_RIGHT
        ) {
            pendingFocus = pendingFocusTemp
        }

        // A null result here also clears the remembered view.
        pendingFocusTemp = pendingFocus
        return found ?: pendingFocus
    }

    override fun onAttachedToWindow(view: RecyclerView) {
        // Turning clipToPadding off lets items draw into the padding area added by the padding
        // getters.
        view.clipToPadding = false
        super.onAttachedToWindow(view)
    }

}
