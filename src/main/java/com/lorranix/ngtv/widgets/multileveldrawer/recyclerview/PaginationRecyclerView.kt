package com.lorranix.ngtv.widgets.multileveldrawer.recyclerview

/**
 * Paging listener for lists that pass their D-pad keys themselves: the pagination of
 * PaginationScrollListener with every hook except the page loads defaulted.
 */
abstract class PaginationRecyclerView(triggerItemLeft: Int) : PaginationScrollListener(triggerItemLeft),
    KeyEventRecyclerManager.OnKeyEventListener {

    override fun isLastPage(): Boolean = false

    override fun isFirstPage(): Boolean = true

    override fun isEnablePagination(): Boolean = true

    override fun isLoading(): Boolean = false

    override fun reset() {}

    override fun hasError(): Boolean = false
}
