/*
 * Drives a Kinozal programs screen. It loads either one category's list, paged by genre, or an
 * overall sublist, and gives the adapters and paginations to the bound view. It also opens sort
 * and filter popups that pass the chosen values to the interactor. After bind, the interactor's
 * update stream calls update, which replays the last show call saved in lastActionForUpdate, so
 * sort and filter choices reach the screen through that stream. Each show call disposes the
 * previous load in disposeLoad before starting its own, and close disposes all loads and releases
 * the view's content.
 */
package com.lorranix.ngtv.kinozal.ui.presenters

import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.lorranix.common.SchedulerProvider
import com.lorranix.common.android.ResourceProvider
import com.lorranix.common.extensions.disposeSafely
import com.lorranix.ngtv.kinozal.data.model.AgeLimit
import com.lorranix.ngtv.kinozal.data.model.Category
import com.lorranix.ngtv.kinozal.data.model.Country
import com.lorranix.ngtv.kinozal.data.model.Filter
import com.lorranix.ngtv.kinozal.data.model.Genre
import com.lorranix.ngtv.kinozal.data.model.KinozalSortType
import com.lorranix.ngtv.kinozal.data.model.VideoItem
import com.lorranix.ngtv.kinozal.data.model.YearsPeriod
import com.lorranix.ngtv.kinozal.data.model.toFilters
import com.lorranix.ngtv.kinozal.data.service.CauseUpdate
import com.lorranix.ngtv.kinozal.data.service.KinozalInteractor
import com.lorranix.ngtv.kinozal.ui.adapters.KinozalGenreAdapter
import com.lorranix.ngtv.kinozal.ui.adapters.KinozalProgramAdapter
import com.lorranix.ngtv.kinozal.ui.adapters.SubListProgramAdapter
import com.lorranix.ngtv.kinozal.ui.paginations.PaginationByGenre
import com.lorranix.ngtv.kinozal.ui.paginations.PaginationSubList
import com.lorranix.ngtv.kinozal.ui.viewholders.SimpleViewHolder
import com.lorranix.ngtv.kinozal.ui.views.ContentHeaderKinozal
import com.lorranix.ngtv.kinozal.ui.views.KinozalProgramsView
import com.lorranix.ngtv.kinozal.ui.views.SimpleRecyclerView
import com.lorranix.ngtv.kinozal.ui.views.ViewHelper
import com.lorranix.ngtv.mediateka.MediatekaContract
import io.reactivex.disposables.Disposable
import ua.`in`.wifihouse.tv.R

class KinozalProgramsPresenter(
    private val interactor: KinozalInteractor,
    val schedulerProvider: SchedulerProvider,
    val errorDialogManager: MediatekaContract.DialogManager,
    val resourceProvider: ResourceProvider
) : Presenter<KinozalProgramsView>() {
    /**
     * Gets expand requests and item clicks passed on by innerActionCategoryListener; while this is
     * null, those actions are dropped.
     */
    var actionCategoryListener: ExtendedActionListener<Category>? = null
    var actionGenreListener:SimpleRecyclerView.ActionListener<Genre>? = null
    /**
     * These callbacks default to no-ops, so they can be invoked before anyone sets them;
     * actionCloseAll is also invoked when a load fails.
     */
    var actionCloseAll: () -> Unit = {}
    var returnToLeft: () -> Unit = {}
    var onSearchListener: () -> Unit = {}

    /**
     * Holds the last show call together with its argument, so update reloads the same category or
     * the same sublist.
     */
    private var lastActionForUpdate: () -> Unit = {}
    private val programAdapter = KinozalProgramAdapter(1)
    /**
     * Stays null until showAll succeeds for the first time, which is why close reaches it with a
     * safe call.
     */
    private var paginationSubList: PaginationSubList? = null

    private var disposeLoad: Disposable? = null
    /**
     * Disposed and replaced on every bind, so binding again does not stack subscriptions to the
     * update stream.
     */
    private var updateDisposable: Disposable? = null

    private val genreAdapter = KinozalGenreAdapter()

    /**
     * One pagination is reused by every showByGenre call; only its adapter and category are
     * reassigned.
     */
    private var pagination: PaginationByGenre = PaginationByGenre(interactor, schedulerProvider)
    private val innerActionCategoryListener = object : ExtendedActionListener<Category> {
        override fun onExpandItem(item: Category) =
            actionCategoryListener?.onExpandItem(item) ?: Unit

        override fun onClickItem(viewHolder: SimpleViewHolder<VideoItem>, item: VideoItem) {
            // A placeholder item is treated as a request to expand its category, not as a program
            // click.
            if (item is VideoItem.PlaceholderItem) {
                actionCategoryListener?.onExpandItem(item.category)
                return
            }
            actionCategoryListener?.onClickItem(viewHolder, item)
        }

    // Leaving the category rows backwards moves the focus to the header's search button.
    override fun returnToBack(){
            view?.header?.searchButton?.requestFocus()
        }
    }
    private val innerActionGenreListener = object : SimpleRecyclerView.ActionListener<Genre>{
        override fun onClickItem(viewHolder: SimpleViewHolder<Genre>, genre: Genre) {
            actionGenreListener?.onClickItem(viewHolder,genre)
        }
    }
    /**
     * Routed through the inner listener so that clicks on sublist placeholders also become expand
     * requests.
     */
    private val programAdapterSubList = SubListProgramAdapter(innerActionCategoryListener)

    val headerCallback = object : ContentHeaderKinozal.Callback {
        override fun onSearchClick(view: View?) {
            openSearchView(view)
        }

        override fun onSortClick(view: View?) {
            openSortView(view)
        }

        override fun onFilterClick(view: View?) {
            openFilterView(view)
        }
    }

    override fun bind(v: KinozalProgramsView) {
        super.bind(v)
        v.setActionCategoryListener(innerActionCategoryListener)
        v.setActionGenreListener(innerActionGenreListener)
        v.header.headerCallback = headerCallback
        // Clears any earlier subscription before the new one replaces it.
        updateDisposable?.disposeSafely()
        updateDisposable =
            interactor.getUpdateObservable().subscribe(::update)
    }

    // Reloads the current list for causes that change its content
    fun update(causeUpdate: CauseUpdate) {
        when (causeUpdate) {
            CauseUpdate.GENRE,
            CauseUpdate.SORT,
            CauseUpdate.UPDATE_LIST,
            CauseUpdate.FILTER -> lastActionForUpdate.invoke()
            // The search view holding the focus is hidden next, and the reload's INIT replaces FIND
            // before setData, so the search button takes the focus now.
            CauseUpdate.FIND -> view?.header?.searchButton?.requestFocus()
            else -> {}
        }
        // Set after the switch for every cause, including the ones the switch ignores.
        view?.requestFocusCause = causeUpdate
    }

    fun close() {
        disposeLoad?.disposeSafely()
        paginationSubList?.disposeLoadingIfNeed()
        pagination.disposeLoadingIfNeed()
        view?.releaseContent()
    }

    /**
     * For example, a failed load of an ordinary category hides the progress, invokes
     * actionCloseAll and shows an error dialog whose retry calls showByGenre again. For a search
     * category the screen is not closed.
     */
    fun showByGenre(category: Category) {
        // Saved before loading starts, so an update that arrives during a failed load still
        // replays this category.
        lastActionForUpdate = { showByGenre(category) }
        view?.show()
        disposeLoad?.disposeSafely()
        disposeLoad = interactor.getListByCategory(category)
            .observeOn(schedulerProvider.ui())
            .doOnSubscribe { view?.showProgress() }
            .doOnSuccess { view?.hideProgress()}
            .doOnSuccess {
                programAdapter.setData(it)
                pagination.itemsAdapter = programAdapter
                view?.setData(programAdapter, pagination)
                // The category is assigned only after the view has received the adapter and the
                // pagination.
                pagination.category = category
            }.doOnError { error ->
                errorDialogManager.showDialogError(error,
                    buttonPositive = Pair(resourceProvider.getString(R.string.retry)) { showByGenre(category) },
                    buttonNegative = Pair(resourceProvider.getString(R.string.close)) { if (category !is Category.SearchCategory) { actionCloseAll.invoke() } })
            }
            .doOnError {
                view?.hideProgress()
                if (category !is Category.SearchCategory) {
                    actionCloseAll.invoke()
                }
            }
            .doOnSuccess {
                updateHeaderText(category)
                // The category's genre ids are resolved through the interactor, and ids it cannot
                // resolve are dropped. When the category has no genres, null is passed and the
                // genre adapter gets null data.
                updateGenreList(
                    category.genres?.mapNotNull {
                        interactor.getGenreById(it)
                    }?.sortedWith(Genre.comparator),
                    interactor.currentGenre
                )
            }
            .subscribe({}, {})
    }

    fun showAll() {
        lastActionForUpdate = { showAll() }
        view?.show()
        disposeLoad?.disposeSafely()
        disposeLoad = interactor.getSublist()
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .doOnSubscribe { view?.showProgress() }
            .doOnSuccess { view?.hideProgress() }
            .doOnSuccess { data ->
                programAdapterSubList.setData(data)
                // A new pagination is created for each loaded sublist and given the sublist
                // adapter before the view receives it.
                paginationSubList = PaginationSubList(interactor, schedulerProvider)
                paginationSubList?.let {
                    it.itemsAdapter = programAdapterSubList
                    view?.setDataSublist(programAdapterSubList, it)
                }
                updateGenreList(null, interactor.currentGenre)
            }
            .doOnError { error ->
                    errorDialogManager.showDialogError(error,
                        buttonPositive = Pair(resourceProvider.getString(R.string.retry)) { showAll() },
                        buttonNegative = Pair(resourceProvider.getString(R.string.close)) { actionCloseAll.invoke() })
            }
            .doOnError {
                actionCloseAll.invoke()
            }
            .subscribe({}, {})
        // The header and the genre row are set at once, before the load finishes, and the genre
        // row is set again on success.
        updateHeaderText(Category.All.instance)
        updateGenreList(null, interactor.currentGenre)
    }

    /**
     * The string resource nameId takes precedence; otherwise the title is used, and "All" when the
     * title is null too.
     */
    private fun updateHeaderText(category: Category) {
        category.nameId?.let { view?.header?.changeTextHeader(it) }
            ?: view?.header?.changeTextHeader(category.title ?: "All")
    }

    override var view: KinozalProgramsView? = null

    fun openSearchView(viewAnchor: View?) {
        onSearchListener.invoke()
    }

    fun openSortView(viewAnchor: View?) {
        // Nothing opens while no view is bound or the view has no context.
        val rootView = view ?: return
        val context = rootView.context ?: return
        val filterView = FilterView(context)
        // The current sort type is passed as the selected value, so the popup marks it.
        filterView.adapter.setData(
            KinozalSortType.values().toList().toFilters(listOf(interactor.sortType)) as List<Filter<Any>>
        )
        val popupView: View = filterView

        val popupWindow =
            PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popupWindow.setBackgroundDrawable(ColorDrawable(0xff222222.toInt()))
        // Only sets the sort on the interactor and closes the popup; this method does not reload
        // the list.
        filterView.adapter.onSelectListener = { filterItem ->
            (filterItem.filterObject as? KinozalSortType)?.let {
                interactor.setSort(it)
            }
            popupWindow.dismiss()
        }
        filterView.dismissCallback = {
            popupWindow.dismiss()
        }
        // Shown 10 by 10 pixels off the anchor, or off the root view when there is no anchor.
        popupWindow.showAsDropDown(viewAnchor ?: rootView, (10), (10), Gravity.TOP)
        popupWindow.update()
        popupWindow.contentView = popupView
    }

    fun openFilterView(viewAnchor: View? = null, _filters: List<Filter<Any>>? = null) {
        // Top-level calls use the interactor's filter list; nested calls pass a header's
        // sub-filters instead.
        val filters = _filters ?: interactor.getFiltersList()
        val rootView = view ?: return
        val context = rootView.context ?: return
        val filterView = FilterView(context)
        filterView.adapter.setData(filters)
        val popupView: View = filterView

        val popupWindow =
            PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popupWindow.setBackgroundDrawable(ColorDrawable(0xff222222.toInt()))
        // A header item opens a new popup with its own filters before this one is dismissed. A
        // genre is toggled by passing the opposite of its selected state. Any object of another
        // type clears all filters.
        filterView.adapter.onSelectListener = { filterItem ->
            if (filterItem.isHeader)
                openFilterView(viewAnchor, filterItem.filters)
            else
                when (val filter = filterItem.filterObject) {
                    is Country -> interactor.setCountryFilter(filter)
                    is AgeLimit -> interactor.setAgeLimitFilter(filter)
                    is YearsPeriod -> interactor.setYearsPeriodFilter(filter)
                    is Genre -> interactor.setGenre(filter, !filterItem.isSelected)
                    else -> interactor.clearFilters()
                }
            popupWindow.dismiss()
        }
        filterView.dismissCallback = {
            popupWindow.dismiss()
        }
        popupWindow.showAsDropDown(viewAnchor ?: rootView, (10), (10), Gravity.TOP)
        popupWindow.update()
        popupWindow.contentView = popupView
    }

    /**
     * For example, with genres [A, B, C] and selected ids for B then C: B moves to the front
     * giving [B, A, C], then C gives [C, B, A], and All is prepended giving [All, C, B, A]. Later
     * selected ids therefore end up nearer the top.
     */
    private fun updateGenreList(genres: List<Genre>?, selectedGenres: IntArray?) {

        genreAdapter.clearData()
        genreAdapter.clearSelected()
        val resultList = genres?.toMutableList()
        // Selected genres are moved to the top of the list and marked as selected
        if (selectedGenres != null) {
            selectedGenres
                .map { interactor.getGenreById(it) }
                .filterNotNull()
                .forEach {
                    // Selected ids that are not in this list are not added and not marked as
                    // selected.
                    if (resultList!= null && resultList.contains(it)) {
                        resultList.add(0, resultList.removeAt(resultList.indexOf(it)))
                        genreAdapter.addSelected(it)
                    }
                }
        }

        if (selectedGenres != null) {
            // All is prepended whenever the selection array is non-empty, even when none of its
            // genres were in the list.
            if(selectedGenres.isNotEmpty()){
                if(resultList != null) {
                    resultList.add(0,Genre.All.instance)
                }
            }
        }

        genreAdapter.setData(resultList)



        view?.setGenreAdapter(genreAdapter)
    }

    /**
     * Reacts to a child screen that this screen's view is shown over: on open the view is shown
     * and its saved focus restored, on close the focus is saved and the view hidden.
     */
    val childObserver = object : ViewHelper.Observer {
        override fun onOpened() {
            // The cast requires the bound view to be an Android View.
            view?.let { (it as View).isVisible = true }
            view?.requestFocus()
            view?.requestFocusOnDumpedView()
        }

        override fun onClosed() {
            // The focus is recorded before hiding, because hiding a focused view can move its
            // focus elsewhere.
            view?.dumpLastFocusedView()
            view?.let { (it as View).isGone = true }
        }
    }

    fun returnFromContent() {
        // Coming back from content fires the same listener as the search button.
        onSearchListener.invoke()
    }

    override fun updateLanguage() {
        // A language change only shows the empty-list message again; loaded lists and the header
        // are left as they are.
        view?.showEmptyListMessage()
    }

    fun getCurrentCategoryName():String{
        // Gives the header's current text, or an empty string when no view is bound.
        return view?.header?.getHeaderText() ?: ""
    }
}
