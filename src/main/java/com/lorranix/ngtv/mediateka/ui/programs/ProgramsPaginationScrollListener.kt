/*
 * Connects the grid's scrolling to the interactor's paging. loadNextPage checks the loading flag,
 * shows the loading card and waits on the main thread: on success it appends the page, on error it
 * only removes the card. Either way the flag is cleared so the next scroll near the end can try
 * again. The interactor answers the first-page, last-page and error checks; reset and
 * disposeLoadingIfNeed cancel a load still in progress.
 */
package com.lorranix.ngtv.mediateka.ui.programs

import com.lorranix.common.SchedulerProvider
import com.lorranix.common.extensions.disposeSafely
import com.lorranix.ngtv.mediateka.MediatekaContract
import com.lorranix.ngtv.widgets.multileveldrawer.recyclerview.PaginationScrollListener
import io.reactivex.disposables.Disposable

/**
 * The portrait grid's name for the same listener.
 */
typealias ProgramsPaginationListener = ProgramsPaginationScrollListener

/**
 * Loads the next page of the open genre when the program grid nears its end, showing a loading
 * card meanwhile. The items holder knows the last page (EndPoint).
 */
class ProgramsPaginationScrollListener(
    private val count: Int,
    private val adapter: ProgramsAdapter,
    private val schedulerProvider: SchedulerProvider,
    private val interactor: MediatekaContract.MediatekaInteractor
) : PaginationScrollListener(count) {

    private var loading = false
    private var loadingDisposable: Disposable? = null

    override fun loadNextPage() {
        // While a page is loading, a second trigger returns at once. Each page is therefore
        // requested only once, however many scroll events arrive.
        if (loading) return
        loading = true
        adapter.showLoadingItem()
        loadingDisposable = interactor.loadNextPage(count)
            .observeOn(schedulerProvider.mainThread())
            .subscribe({ programs ->
                adapter.hideLoadingItem()
                // The loading card is removed before the append, so the new programs follow the
                // last real program instead of the marker.
                adapter.addPrograms(programs)
                loading = false
            }, {
                adapter.hideLoadingItem()
                // On error the list is left as it was and the flag is cleared. hasError reports
                // the interactor's error state to the base listener.
                loading = false
            })
    }

    override fun loadPrevPage() = Unit

    override fun isLastPage(): Boolean =
        interactor.programsGenreItemsHolder.isLastPage(interactor.lastWatchedGenre)

    override fun isFirstPage(): Boolean =
        interactor.programsGenreItemsHolder.isFirstPage(interactor.lastWatchedGenre)

    override fun isEnablePagination(): Boolean = true

    override fun isLoading(): Boolean = loading

    override fun hasError(): Boolean = interactor.hasAnyError()

    override fun reset() {
        // Disposing drops the pending result, so neither callback will run. That is why the card
        // and the flag are reset here.
        disposeLoadingIfNeed()
        adapter.hideLoadingItem()
        loading = false
    }

    override fun disposeLoadingIfNeed() {
        loadingDisposable.disposeSafely()
    }
}
