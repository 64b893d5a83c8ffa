/*
 * Loads SubListData pages into a SimpleAdapter as the list scrolls down. loadNextPage shows a
 * footer progress item and fetches the next sublist. On the UI scheduler it appends the result, or
 * an empty list on error, removes the footer and grows the total count. isLoadingAdded keeps one
 * request in flight at a time, and addToEnd, reset and adapter changes clear it.
 */
package com.lorranix.ngtv.kinozal.ui.paginations

import androidx.recyclerview.widget.RecyclerView
import com.lorranix.common.SchedulerProvider
import com.lorranix.common.extensions.disposeSafely
import com.lorranix.ngtv.kinozal.data.service.KinozalInteractor
import com.lorranix.ngtv.kinozal.ui.adapters.SimpleAdapter
import com.lorranix.ngtv.kinozal.ui.data.SubListData
import io.reactivex.disposables.Disposable
import com.lorranix.ngtv.widgets.multileveldrawer.recyclerview.PaginationScrollListener as PaginationRecyclerView

class PaginationSubList(
    private val interactor: KinozalInteractor,
    private val schedulersProvider: SchedulerProvider
) : PaginationRecyclerView(3) {

    private var isLoadingAdded = false

    private val dataObserver = object : RecyclerView.AdapterDataObserver(){
        override fun onChanged() {
            handleScrollToDown()
        }
    }

    /**
     * Moves the observer to the new adapter so the old one no longer drives scroll checks, and
     * clears the loading flag for the new adapter.
     */
    var itemsAdapter: SimpleAdapter<SubListData>? = null
        set(value) {
            isLoadingAdded = false
            field?.unregisterAdapterDataObserver(dataObserver)
            value?.registerAdapterDataObserver(dataObserver)
            field = value
        }

    private var loadingDisposable: Disposable? = null

    override fun isEnablePagination(): Boolean = true

    override fun loadNextPage() {
        if (!isLoadingAdded) {
            itemsAdapter?.addFooterProgress()
            isLoadingAdded = true

            // Cancels any earlier request before starting a new one, so two results can't both be
            // appended.
            loadingDisposable.disposeSafely()
            loadingDisposable =
                interactor.getNextSublist().observeOn(schedulersProvider.ui())
                    .doOnSuccess(LambdaConsumer {
                        addToEnd(
                            it as List<SubListData>
                        )
                    })
                    // A failed load is handled like an empty page
                    .doOnError { addToEnd(emptyList()) }
                    .subscribe(NoOpListConsumer, NoOpErrorConsumer)
        }
    }

    private fun addToEnd(newData: List<SubListData>) {
        itemsAdapter?.removeFooterProgress()
        itemsAdapter?.addToEnd(newData)
        isLoadingAdded = false
        // For example, a total of 20 plus a page of 10 gives 30, and an empty page leaves the
        // total unchanged.
        setTotalItemCount(getTotalItemCount() + newData.size)
        handleScrollToDown()
    }

    override fun loadPrevPage() {

    }

    override fun isLoading(): Boolean = isLoadingAdded

    override fun hasError(): Boolean = interactor.hasAnyError()

    override fun isLastPage(): Boolean = interactor.allSubListDataLoaded

    override fun isFirstPage(): Boolean  = interactor.isLastSublist()

    override fun reset() {
        isLoadingAdded = false
    }

    override fun disposeLoadingIfNeed() {
        loadingDisposable.disposeSafely()
    }
}
