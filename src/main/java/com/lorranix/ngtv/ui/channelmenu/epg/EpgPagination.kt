/*
 * Extends the programme guide one day at a time as the list scrolls near either end, within a day
 * range counted from today. It keeps the current window (firstDay, lastDay), the bundle whose
 * items the adapter shows, and at most one load in flight. Loaded rows are merged into the
 * bundle's list without duplicates, and the adapter is then given the whole list again. bind must
 * come before paging, since pagination is off while no bundle is set, and each bind resets the
 * window.
 */
package com.lorranix.ngtv.ui.channelmenu.epg

import com.lorranix.common.SchedulerProvider
import com.lorranix.ngtv.ui.channelmenu.ChannelMenuInteractor
import com.lorranix.ngtv.ui.channelmenu.ListProgramBundle
import com.lorranix.ngtv.ui.channelmenu.epg.mapper.EpgListItem
import com.lorranix.ngtv.widgets.multileveldrawer.recyclerview.PaginationScrollListener
import io.reactivex.disposables.Disposable

/**
 * Loads the programme guide by days as the list nears its ends: the day before the first one
 * loaded (back to two weeks ago) or the day after the last one (up to a week ahead). The guide
 * starts with the days from a week ago to tomorrow.
 */
class EpgPagination(
    private val adapter: EpgAdapter,
    private val interactor: ChannelMenuInteractor,
    private val schedulerProvider: SchedulerProvider
) : PaginationScrollListener(TRIGGER_ITEMS_LEFT) {

    /**
     * Null until bind; reset clears it, which turns pagination off.
     */
    private var bundle: ListProgramBundle? = null
    private var firstDay = FIRST_DAY
    private var lastDay = LAST_DAY
    private var loading: Disposable? = null
    private var error = false

    fun bind(bundle: ListProgramBundle) {
        reset()
        this.bundle = bundle
    }

    fun setProgramBundle(bundle: ListProgramBundle) = bind(bundle)

    override fun loadPrevPage() {
        // One load at a time: a request that fires while a day is loading is dropped, and the
        // scroll listener asks again later.
        if (loading != null) return
        // From the starting window of -7..1, the first step back loads day -8 and moves firstDay
        // there only on success, so a failed day is asked for again.
        val day = firstDay - 1
        load(day, day + 1) { items ->
            firstDay = day
            merge(items, atStart = true)
        }
    }

    override fun loadNextPage() {
        if (loading != null) return
        // Moves forward the same way: lastDay 1 leads to day 2, and after six such steps lastDay
        // reaches MAX_DAY.
        val day = lastDay + 1
        load(day, day + 1) { items ->
            lastDay = day
            merge(items, atStart = false)
        }
    }

    /**
     * Results arrive on the main thread because the merge changes the adapter. doFinally clears
     * loading on success, error or dispose, so the next page can start. A failure only raises the
     * error flag.
     */
    private fun load(from: Int, to: Int, onLoaded: (ArrayList<EpgListItem>) -> Unit) {
        loading = interactor.getEpgListItemsOnDays(from, to)
            .observeOn(schedulerProvider.mainThread())
            .doFinally { loading = null }
            .subscribe({ onLoaded(it) }, { error = true })
    }

    /** Adds the rows not shown yet; a day already shown keeps its header. */
    private fun merge(loaded: List<EpgListItem>, atStart: Boolean) {
        // Rows are added to the bundle's own list, so nothing is merged while no bundle is bound.
        val current = bundle?.items ?: return
        val programs = current.mapNotNull { it.program }.toHashSet()
        val headers = current.mapNotNull { it.headerEpg }.toHashSet()
        // A row is kept when its programme or header is not already in the list, as judged by
        // equals. A day header already shown is dropped, while that day's new programmes are still
        // added.
        val fresh = loaded.filter { item ->
            (item.program != null && item.program !in programs) || (item.headerEpg != null && item.headerEpg !in headers)
        }
        if (fresh.isEmpty()) return
        if (atStart) current.addAll(0, fresh) else current.addAll(fresh)
        adapter.setItems(current)
        bundle?.refresh()
    }

    /**
     * Going forward stops at a week ahead and going back at two weeks ago; each step moves one
     * day.
     */
    override fun isLastPage(): Boolean = lastDay >= MAX_DAY

    override fun isFirstPage(): Boolean = firstDay <= MIN_DAY

    override fun isEnablePagination(): Boolean = bundle != null

    override fun isLoading(): Boolean = loading != null

    /**
     * Cancels any load, forgets the bundle and returns the window and error flag to their starting
     * values.
     */
    override fun reset() {
        disposeLoadingIfNeed()
        bundle = null
        firstDay = FIRST_DAY
        lastDay = LAST_DAY
        error = false
    }

    override fun hasError(): Boolean = error

    override fun disposeLoadingIfNeed() {
        loading?.dispose()
        loading = null
    }

    private companion object {
        const val TRIGGER_ITEMS_LEFT = 5
        const val FIRST_DAY = -7
        const val LAST_DAY = 1
        const val MIN_DAY = -14
        const val MAX_DAY = 7
    }
}
