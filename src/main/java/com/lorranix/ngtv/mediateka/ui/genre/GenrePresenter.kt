/*
 * Drives a two-level media library screen: a genre list (the parent drawer) and a program grid for
 * the chosen genre (the child drawer). Genres come from the interactor, merged with a flag for
 * "watched me" items and prefixed with navigation entries. Choosing a genre stores it as the
 * interactor's lastWatchedGenre and loads its programs through downloadDataToChild. That method
 * skips the request when the same genre is already loaded without error. Drawers must be attached
 * before any callback runs; beforeOpenParent starts loading, and beforeCloseParent disposes the
 * subscriptions and clears the grid.
 */
package com.lorranix.ngtv.mediateka.ui.genre

import com.lorranix.common.SchedulerProvider
import com.lorranix.common.android.ResourceProvider
import com.lorranix.common.extensions.disposeSafely
import com.lorranix.common.ui.AppStorage
import com.lorranix.ngtv.mediateka.MediatekaContract
import com.lorranix.ngtv.mediateka.data.model.Genre
import com.lorranix.ngtv.mediateka.data.model.MediatekaProgram
import com.lorranix.ngtv.mediateka.share.PresenterListRelationshipMediateka
import com.lorranix.ngtv.mediateka.share.clear
import com.lorranix.ngtv.mediateka.share.isContentShown
import com.lorranix.ngtv.mediateka.share.showContent
import com.lorranix.ngtv.mediateka.share.requestFocusOnSelectedOrFirst
import com.lorranix.ngtv.mediateka.ui.programs.grid.ExpandableListGridDrawer
import com.lorranix.ngtv.widgets.multileveldrawer.drawer.ExpandableListDrawer
import com.lorranix.ngtv.widgets.multileveldrawer.adapter.viewholder.ExpandableViewHolder
import com.lorranix.ngtv.widgets.multileveldrawer.recyclerview.SelectorManager
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import ua.`in`.wifihouse.tv.R

/**
 * Parent items are Genre and child items are MediatekaProgram; the base class supplies the parent,
 * child, header and view hooks used below.
 */
class GenrePresenter(
    private val interactorMediateka: MediatekaContract.MediatekaInteractor,
    private val extraListener: ExtraDrawerListener,
    private val schedulerProvider: SchedulerProvider,
    private val dialogManager: MediatekaContract.DialogManager,
    private val resourceProvider: ResourceProvider,
    private val appStorage: AppStorage
) : PresenterListRelationshipMediateka<Genre, MediatekaProgram>() {


    /**
     * Read once at construction; used as the item count of the first program request for each
     * genre.
     */
    private val initialLoadCount = resourceProvider.getInt(R.integer.mediateka_init_load_item_count)
    private var programsDisposable: Disposable? = null
    private var genresDisposable: Disposable? = null
    /**
     * Genre whose programs were last requested; downloadDataToChild compares it with
     * lastWatchedGenre to avoid refetching.
     */
    private var loadedGenre: Genre? = null
    private var genreLoadError: Throwable? = null
    /**
     * A non-null value forces downloadDataToChild to reload even when the genre has not changed.
     */
    private var programsLoadError: Throwable? = null
    /**
     * Created at most once per open because of the null check in downloadDataToChild; set back to
     * null on close so the next open subscribes again.
     */
    private var updateProgramsDisposable: Disposable? = null
    private var preloadDisposable: Disposable? = null
    private var skipUpdate: Boolean = true
    /**
     * Shows the grid in front of the list. For a real genre it selects and expands that row and
     * sets the header title, using the string resource when nameId is set and locateName
     * otherwise. The sort flag is true only when the genre canSorted and the interactor's sortList
     * is not empty.
     */
    override fun onClickItemParent(
        item: Genre?,
        viewHolder: ExpandableViewHolder<Genre>?,
        selectorManager: SelectorManager<Genre>?
    ) {
        if (!child.isContentShown) child.showContent()
        parent.fadeOut()
        child.fadeIn()
        if (item !is Genre.BackToTV) {
            parent.selectorManager.selectItem(item)
            parent.selectorManager.setExpandedItem(item)
            gridHeaderCallback?.invoke(
                item?.run { nameId?.let(resourceProvider::getString) ?: locateName },
                null,
                1f,
                item != null && item.canSorted && interactorMediateka.sortList.isNotEmpty()
            )
            // A null item keeps the previous lastWatchedGenre, so the load below uses that earlier
            // genre.
            if (item != null) interactorMediateka.lastWatchedGenre = item
            downloadDataToChild()
        } else
            requestFocusOnSelectedOrFirst(child, interactorMediateka.lastWatchedProgram)
    }

    override fun onDpadClickItemParent(
        item: Genre?,
        viewHolder: ExpandableViewHolder<Genre>?,
        selectorManager: SelectorManager<Genre>?
    ) {
        skipUpdate = interactorMediateka.lastWatchedGenre == item
        // Collapses whichever row was expanded, expands the pressed one, and brings the genre list
        // back in front of the grid.
        selectorManager?.collapseExpanded()
        viewHolder?.expandAll()
        parent.fadeIn()
        child.fadeOut()
    }

    override fun onFocusParent(
        item: Genre?,
        viewHolder: ExpandableViewHolder<Genre>?,
        selectorManager: SelectorManager<Genre>?
    ) {
        // The selected genre is shown collapsed; any other focused row is just refreshed.
        if (item == selectorManager?.selectedItem)
            viewHolder?.onCollapsed()
        else
            viewHolder?.refresh()
    }

    override fun onLoseFocusItemParent(
        item: Genre?,
        viewHolder: ExpandableViewHolder<Genre>?,
        selectorManager: SelectorManager<Genre>?
    ) {
        // Moving focus off the BackToTV entry leaves the library. Any other genre becomes selected
        // and loaded, with its title taken from the view holder.
        if (item is Genre.BackToTV) {
            navigateBackToTv()
        } else {
            parent.selectorManager.setExpandedItem(item)
            parent.selectorManager.selectItem(item)
            if (!child.isContentShown) child.showContent()
            gridHeaderCallback?.invoke(
                viewHolder?.title,
                null,
                1f,
                item != null && item.canSorted && interactorMediateka.sortList.isNotEmpty()
            )
            if (item != null) interactorMediateka.lastWatchedGenre = item
            downloadDataToChild()
        }
    }

    override fun onExpandParent(
        item: Genre?,
        viewHolder: ExpandableViewHolder<Genre>?,
        selectorManager: SelectorManager<Genre>?
    ) {
        if (item !is Genre.BackToTV) {
            selectorManager?.expandItem(item, viewHolder)
            parent.fadeIn()
            // Delegates to onClickItemParent after expanding, so selection, header and loading
            // logic live in one place.
            onClickItemParent(item, viewHolder, selectorManager)
        } else {
            navigateBackToTv()
        }
    }

    private fun handleSuccessLoadGenres(genres: List<Genre>) {
        genreLoadError = null
        parent.hideLoading()
        parent.setItems(genres)
        // expand mode of the genre list
        parent.selectorManager.setExpandMode(2)
        // After setItems the selection is restored from the interactor, because the list has just
        // been replaced.
        parent.selectorManager.setExpandedItem(interactorMediateka.lastWatchedGenre)
        parent.selectorManager.selectItem(interactorMediateka.lastWatchedGenre)
        // Focus is requested only while the list is expanded, with a 200 ms delay after expandAll.
        if (parent.isExpanded) {
            parent.expandAll()
            requestFocusOnSelectedOrFirst(
                parent,
                interactorMediateka.lastWatchedGenre,
                fowardDelay = 200L
            )
        }
    }

    private fun handleSuccessLoadPrograms(programs: List<MediatekaProgram>?) {
        programsLoadError = null
        child?.hideLoading()
        child?.setItems(programs)
        parent.selectorManager.selectItem(interactorMediateka.lastWatchedGenre)
        parent.selectorManager.setExpandMode(2)
        child.selectorManager.setExpandMode(1)
        // The stored program is read before it is cleared, so focus returns to it once.
        val lastWatchedProgram = interactorMediateka.lastWatchedProgram
        // Cleared after reading, so later reloads of the same grid do not jump back to that
        // program.
        interactorMediateka.lastWatchedProgram = null
        // Redraws the selected genre row, since it changes appearance once its programs are shown.
        parent.selectorManager.notifyItemChanged(interactorMediateka.lastWatchedGenre)
        if (child.isExpanded) requestFocusOnSelectedOrFirst(
            child,
            lastWatchedProgram,
            fowardDelay = 200L
        )
    }

    private fun handleErrorLoadPrograms(throwable: Throwable) {
        programsLoadError = throwable
        child.hideLoading()
        // Retry calls downloadDataToChild again; programsLoadError is already set, so the
        // same-genre shortcut is bypassed and the request repeats.
        val first = resourceProvider.getString(R.string.retry) to { downloadDataToChild() }
        val second: Pair<String, () -> Unit> = resourceProvider.getString(R.string.close) to { mediatekaView?.close() }
        dialogManager.showDialogError(throwable, first, second)
    }

    private fun handleErrorLoadGenres(throwable: Throwable) {
        genreLoadError = throwable
        parent.hideLoading()
        // Retry reruns the full genre load without a success callback.
        val first = resourceProvider.getString(R.string.retry) to { updateItems() }
        val second: Pair<String, () -> Unit> = resourceProvider.getString(R.string.close) to { mediatekaView?.close() }
        dialogManager.showDialogError(throwable, first, second)
    }


    /**
     * Each insert goes to index 0, so items are added in reverse. For genres [A, B] with
     * hasWatchedMe true the result is [BackToTV, WatchedMe, Divider, A, B]; with false it is
     * [BackToTV, Divider, A, B].
     */
    private fun addSpecialItems(genres: List<Genre>, hasWatchedMe: Boolean): List<Genre> {
        val result = genres.toMutableList()
        result.add(0, Genre.Divider)
        if (hasWatchedMe) result.add(0, Genre.WatchedMe)
        result.add(0, Genre.BackToTV)
        return result
    }

    private fun updateItems(success: (() -> Unit)? = null) {
        parent.showLoading()

        // Cancels an earlier genre load so its late result cannot replace the list being requested
        // now.
        genresDisposable.disposeSafely()

        // zip waits for both sources; a failure in either one reaches handleErrorLoadGenres.
        // doOnSuccess fills the list before the optional success callback runs.
        genresDisposable = Single.zip(
            interactorMediateka.getListGenre(),
            interactorMediateka.programsGenreItemsHolder.hasWatchedMeItems(),
            BiFunction<List<Genre>, Boolean, List<Genre>> { list, hasWatchedMe ->
                addSpecialItems(list, hasWatchedMe)
            }
        )
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .doOnSuccess {
                handleSuccessLoadGenres(it)
            }
            .subscribe({
                success?.invoke()
            }, {
                handleErrorLoadGenres(it)
            })
    }


    private fun downloadDataToChild() {
        // If genre A was already requested and did not fail, choosing A again only refocuses the
        // grid and sends no request.
        if (loadedGenre == interactorMediateka.lastWatchedGenre && programsLoadError == null) {
            requestFocusOnSelectedOrFirst(child, interactorMediateka.lastWatchedProgram)
        } else {
            gridHeaderCallback?.invoke(
                interactorMediateka.lastWatchedGenre.run { nameId?.let(resourceProvider::getString) ?: locateName },
                null,
                null,
                interactorMediateka.lastWatchedGenre.run { canSorted }
                        && interactorMediateka.sortList.isNotEmpty()
            )
            // Recorded before the request completes, so a repeated call during loading also takes
            // the shortcut above unless an error has been recorded.
            loadedGenre = interactorMediateka.lastWatchedGenre
            child.showLoading()
            // Pagination is reset so the new genre starts from its first page.
            child.pagination?.reset()
            programsDisposable.disposeSafely()
            programsDisposable = interactorMediateka.getProgramsForGenre(
                interactorMediateka.lastWatchedGenre,
                initialLoadCount
            )
                .doFinally(child::hideLoading)
                .subscribe({
                    handleSuccessLoadPrograms(it)
                }, {
                    handleErrorLoadPrograms(it)
                })

            // Each notifyUpdateContent emission forces a reload of the current genre through
            // markProgramsFailed.
            if (updateProgramsDisposable == null)
                updateProgramsDisposable =
                    interactorMediateka.notifyUpdateContent.subscribe {
                        markProgramsFailed()
                    }
        }
    }

    private fun markProgramsFailed() {
        // A plain Exception serves as a marker that defeats the equality shortcut in
        // downloadDataToChild; handleSuccessLoadPrograms clears it.
        programsLoadError = Exception()
        downloadDataToChild()
    }

    private fun navigateBackToTv() {
        extraListener.backToTv()
        child.clear()
    }

    /**
     * Hides the genre list until updateItems fills it. If a program is selected, programs load
     * after its preload finishes, whether it succeeds or fails. Otherwise lastWatchedProgram is
     * cleared first, so no stale program gets focus.
     */
    override fun beforeOpenParent() {
        mediatekaView?.headerInteractor?.show()
        parent.fadeOut()
        updateItems()
        preloadDisposable.disposeSafely()
        interactorMediateka.selectedProgram?.let { preloadDisposable = interactorMediateka.preloadWhileProgramAppear(it).subscribe(Action { downloadDataToChild() }, Consumer { downloadDataToChild() }) }
            ?: kotlin.run {
                interactorMediateka.lastWatchedProgram = null
                downloadDataToChild()
            }
    }

    /**
     * Disposes all four subscriptions. loadedGenre is left as it is; clear() resets it.
     */
    override fun beforeCloseParent() {
        preloadDisposable.disposeSafely()
        programsDisposable.disposeSafely()
        genresDisposable.disposeSafely()
        updateProgramsDisposable.disposeSafely()
        updateProgramsDisposable = null
        mediatekaView?.headerInteractor?.reset()
        child?.clear()
        valueListener?.clearData()
    }

    /**
     * For an empty grid, returns to the genre list and updates the header with a null title and
     * the empty flag set to true.
     */
    override fun onShowEmptyViewChild() {
        returnBackFromChild()
        gridHeaderCallback?.invoke(null, true, 1f, false)
    }

    override fun returnBackFromChild() {
        skipUpdate = true
        if (!parent.isContentShown) parent.showContent()
        parent.fadeIn()
        child?.fadeOut()
        // Outside touch mode the selector is reset for D-pad navigation; in touch mode the row is
        // only redrawn.
        if (!parent.isInTouchMode) {
            parent.selectorManager.setExpandedItem(interactorMediateka.lastWatchedGenre)
            parent.resetSelector()
        } else {
            parent.selectorManager.setExpandedItem(interactorMediateka.lastWatchedGenre)
            parent.selectorManager.notifyItemChanged(interactorMediateka.lastWatchedGenre)
        }
    }

    override fun returnToback() {
    }

    override fun shouldCloseOwnChild() {
        child?.clear()
    }

    override fun expandChild() {
        if (!child.isContentShown) parent.fadeOut()
    }


    /**
     * Exposes the base-class listeners under genre and program names for wiring the drawers.
     */
    val listItemListener get() = parentOnActionItem
    val genreDrawerListener get() = parentDrawerListener
    val programsDataView get() = childDrawerListener

    /**
     * Every handler above uses parent and child, so both drawers must be attached before the
     * screen opens.
     */
    fun attachGenreDrawer(drawer: ExpandableListDrawer<Genre>?) {
        parent = drawer
    }

    fun attachProgramsDrawer(drawer: ExpandableListGridDrawer<MediatekaProgram>?) {
        child = drawer
    }

    /**
     * Stops only the program and genre loads; the preload and update subscriptions stay active.
     */
    fun disposeLoading() = release()

    /**
     * Invoked by navigateBackToTv when the user leaves the library for TV.
     */
    interface ExtraDrawerListener {
        fun backToTv()
    }

    override fun release() {
        programsDisposable.disposeSafely()
        genresDisposable.disposeSafely()
    }

    fun clear() {
        // The next downloadDataToChild then refetches, even for the same genre.
        loadedGenre = null
    }
}
