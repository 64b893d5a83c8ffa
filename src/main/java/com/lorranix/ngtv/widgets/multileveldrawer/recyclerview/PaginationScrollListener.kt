/*
 * Loads earlier or later pages when a linear RecyclerView is scrolled or gets a D-pad key near
 * either end of its items. The scroll path and the key path both first check that pagination is
 * enabled. They then copy the layout manager's state into the fields and pass control to a
 * direction handler. A handler asks for a page only if the orientation matches, there is no error,
 * no load is running and that end's page limit isn't reached. Subclasses supply the page state and
 * the loading actions.
 */
package com.lorranix.ngtv.widgets.multileveldrawer.recyclerview

import android.view.KeyEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * triggerItemLeft is the number of items from either end at which a load fires.
 */
abstract class PaginationScrollListener(protected val triggerItemLeft: Int) :
    RecyclerView.OnScrollListener(),
    DpadKeyHandler.DpadListener {

    /**
     * Overwritten with the layout manager's count on every capture, so a value from
     * setTotalItemCount lasts only until the next scroll or key.
     */
    private var totalItemCount = 0
    private var firstVisibleItemPosition = 0
    private var visibleItemCount = -1
    /**
     * Starts vertical and changes only in captureLayoutState; each handler ignores movement along
     * the other axis.
     */
    private var orientation = RecyclerView.VERTICAL

    fun setTotalItemCount(total: Int) {
        totalItemCount = total
    }

    fun getTotalItemCount() = totalItemCount

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // The sign of dy picks the direction; a zero dy loads nothing.
        if (orientation == RecyclerView.VERTICAL && isEnablePagination()) {
            captureLayoutState(recyclerView)
            when {
                dy > 0 -> handleScrollToDown()
                dy < 0 -> handleScrollToUp()
            }
        }

        if (orientation == RecyclerView.HORIZONTAL && isEnablePagination()) {
            captureLayoutState(recyclerView)

            when {
                dx > 0 -> handleScrollToRight()
                dx < 0 -> handleScrollToLeft()
            }
        }
    }

    override fun onDpadKey(keyEvent: KeyEvent, recyclerView: RecyclerView) {
        handleDpadKey(keyEvent.keyCode, recyclerView)
    }

    // Reads the current positions, item counts and orientation from the list's layout manager.
    private fun captureLayoutState(recyclerView: RecyclerView) {
        // The item animator is cleared on every capture, not just the first.
        recyclerView.itemAnimator = null
        // Throws ClassCastException if the list uses any other kind of layout manager.
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
        totalItemCount = layoutManager.itemCount
        visibleItemCount = layoutManager.childCount
        orientation = layoutManager.orientation
    }

    abstract fun loadPrevPage()

    abstract fun loadNextPage()

    abstract fun isLastPage(): Boolean

    abstract fun isFirstPage(): Boolean

    abstract fun isEnablePagination(): Boolean

    abstract fun isLoading(): Boolean

    abstract fun reset()

    abstract fun hasError(): Boolean

    /**
     * Does nothing by default; subclasses may override it.
     */
    open fun disposeLoadingIfNeed() {}

    fun handleDpadKey(keyCode: Int, recyclerView: RecyclerView) {

        if (isEnablePagination()) {
            captureLayoutState(recyclerView)

            // Other key codes only refresh the captured state.
            when (keyCode) {
                KeyEvent.KEYCODE_DPAD_UP -> handleScrollToUp()
                KeyEvent.KEYCODE_DPAD_DOWN -> handleScrollToDown()
                KeyEvent.KEYCODE_DPAD_LEFT -> handleScrollToLeft()
                KeyEvent.KEYCODE_DPAD_RIGHT -> handleScrollToRight()
            }
        }
    }

    /**
     * With triggerItemLeft 3, this fires once the first visible position is 3 or lower.
     */
    protected fun handleScrollToLeft() {
        if (orientation == RecyclerView.HORIZONTAL &&
            !hasError() &&
            !isFirstPage() &&
            !isLoading() &&
            firstVisibleItemPosition <= triggerItemLeft
        ) {
            loadPrevPage()
        }
    }

    /**
     * Example: triggerItemLeft 3, first visible 10, 7 visible, 20 total gives 17 >= 17, so the
     * next page loads.
     */
    protected fun handleScrollToRight() {
        if (orientation == RecyclerView.HORIZONTAL &&
            !hasError() &&
            !isLastPage() &&
            !isLoading() &&
            firstVisibleItemPosition + visibleItemCount >= totalItemCount -
            triggerItemLeft &&
            visibleItemCount >= -1
        ) {
            loadNextPage()
        }
    }

    /**
     * Same rules as handleScrollToLeft, applied to vertical lists.
     */
    protected fun handleScrollToUp() {
        if (orientation == RecyclerView.VERTICAL &&
            !hasError() &&
            !isFirstPage() &&
            !isLoading() &&
            firstVisibleItemPosition <= triggerItemLeft
        ) {
            loadPrevPage()
        }
    }

    /**
     * Same threshold as handleScrollToRight, applied to vertical lists.
     */
    protected fun handleScrollToDown() {
        if (orientation == RecyclerView.VERTICAL &&
            !hasError() &&
            !isLastPage() &&
            !isLoading() &&
            firstVisibleItemPosition + visibleItemCount >= totalItemCount -
            triggerItemLeft &&
            visibleItemCount >= -1
        ) {
            loadNextPage()
        }
    }
}
