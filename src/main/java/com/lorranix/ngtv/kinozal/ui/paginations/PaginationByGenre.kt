/*
 * A pagination listener that loads videos for one category page by page into a SimpleAdapter.
 * loadNextPage shows a footer spinner and requests items from the interactor. The results arrive
 * on the main thread in addToEnd, which removes the spinner, applies the optional limit and adds
 * to the total count. isLoadingAdded blocks overlapping requests and is cleared on success, on
 * error, and when the category or adapter changes. When the adapter reports a change, the listener
 * re-checks scrolling after a delay.
 */
package com.lorranix.ngtv.kinozal.ui.paginations

import android.os.Handler
import androidx.recyclerview.widget.RecyclerView
import com.lorranix.common.SchedulerProvider
import com.lorranix.common.extensions.disposeSafely
import com.lorranix.ngtv.kinozal.data.model.Category
import com.lorranix.ngtv.kinozal.data.model.VideoItem
import com.lorranix.ngtv.kinozal.data.service.KinozalInteractor
import com.lorranix.ngtv.kinozal.ui.adapters.SimpleAdapter
import com.lorranix.ngtv.widgets.multileveldrawer.recyclerview.PaginationScrollListener as PaginationRecyclerView
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class PaginationByGenre(
    private val interactor: KinozalInteractor,
    private val schedulersProvider: SchedulerProvider = object : SchedulerProvider {
        override fun mainThread() = AndroidSchedulers.mainThread()

        override fun backgroundThread(): Scheduler = Schedulers.io()
    },
    val limit: Int? = null
) : PaginationRecyclerView(20) {

    private val dataObserver = object : RecyclerView.AdapterDataObserver() {

        override fun onChanged() {
            // Runs on the thread that delivers onChanged. The 500 ms delay lets the new items lay
            // out before the inherited handleScrollToDown runs.
            Handler().postDelayed({ handleScrollToDown() }, 500)
        }
    }

    var category: Category? = null
        set(value) {
            // Cancels an in-flight request so the previous category's items are not appended to
            // the new one.
            loadingDisposable.disposeSafely()
            isLoadingAdded = false
            field = value
        }

    var itemsAdapter: SimpleAdapter<VideoItem>? = null
        set(value) {
            isLoadingAdded = false
            // Moves the observer from the old adapter to the new one, so only the current adapter
            // triggers the delayed scroll check.
            field?.unregisterAdapterDataObserver(dataObserver)
            value?.registerAdapterDataObserver(dataObserver)
            field = value
        }
    private var isLoadingAdded = false

    private var loadingDisposable: Disposable? = null
    override fun loadNextPage() {
        // Only one request runs at a time; addToEnd clears the flag when the request finishes.
        if (!isLoadingAdded) {
            isLoadingAdded = true
            itemsAdapter?.addFooterProgress()
            category?.let {
                loadingDisposable.disposeSafely()
                loadingDisposable =
                    interactor.getNextItemsByCategory(it)
                        .observeOn(schedulersProvider.mainThread())
                        .subscribe(::addToEnd, { addToEnd(listOf()) })
            } ?: let {
                // With no category, no request is made, and clearing the flag lets a later call
                // try again.
                isLoadingAdded = false
            }

        }
    }

    override fun loadPrevPage() {}

    override fun isLoading(): Boolean {
        return interactor.hasAnyError()
    }

    fun addToEnd(newData: List<VideoItem>) {
        itemsAdapter?.removeFooterProgress()

        val data = addMoreItemIfNeed(newData)
        itemsAdapter?.addToEnd(data)
        // The count includes the placeholder, so the limit check in isLastPage is reached.
        setTotalItemCount(getTotalItemCount() + data.size)
        isLoadingAdded = false
    }

    private fun addMoreItemIfNeed(items: List<VideoItem>): List<VideoItem> {
        if (limit != null) {
            // если нужен одна порция данных и массив пришел полностью;
            // то добавить элемент с кнопкой, который ведет в более развернутую страницу списка
            val newItems = items.take(limit - getTotalItemCount() + 1).toMutableList()
            // Example: limit 10, 8 loaded, 4 items arrive: take(3) keeps 3, the 3rd becomes the
            // placeholder, giving 10 items plus one button.
            if (newItems.size > limit - getTotalItemCount()) {
                newItems.removeAt(newItems.size - 1)
                // category!! holds for results of loadNextPage, since it only subscribes when a
                // category is set.
                newItems.add(VideoItem.PlaceholderItem(category!!))
            }
            return newItems
        }
        return items
    }

    override fun hasError(): Boolean {
        return isLoadingAdded
    }

    override fun isEnablePagination() = true
    override fun isFirstPage(): Boolean {
        // Without a category, the list counts as both first and last page, which stops paging.
        return category?.let {
            interactor.isFirstPage(it)
        } ?: true
    }

    override fun isLastPage(): Boolean {
        if (limit != null) {
            // A limited list stops paging once it holds limit items, without asking the
            // interactor.
            if (getTotalItemCount() >= limit) return true
        }
        return category?.let {
            interactor.isLastPage(it)
        } ?: true
    }

    override fun reset() {
        category?.let {
            interactor.reset(it)
        }
        isLoadingAdded = false
    }

    override fun disposeLoadingIfNeed() {
        loadingDisposable.disposeSafely()
    }
}
