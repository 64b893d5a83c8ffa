/*
 * Drives the media library screen: it binds to a MediatekaViewPort, builds a genre drawer and a
 * paged program grid inside it, and passes their events on to the MediatekaInteractor. The
 * expected order is bindView, then showMediateka, then closeMediateka or unBindView, because the
 * drawers are lateinit and exist only after bindView. showMediateka loads the genres and, after
 * preloading any selected program, the programs of lastWatchedGenre. Choosing a genre in the
 * drawer reloads the programs, and choosing a program opens its detail view. Each load keeps its
 * own Disposable, which is disposed before the next subscribe, so only the latest request delivers
 * results.
 */
package com.lorranix.ngtv.mediateka.ui.port

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import com.lorranix.common.SchedulerProvider
import com.lorranix.common.android.ResourceProvider
import com.lorranix.common.extensions.disposeSafely
import com.lorranix.common.time.AndroidUtil
import com.lorranix.common.ui.AppStorage
import com.lorranix.ngtv.ViewIds
import com.lorranix.ngtv.mediateka.MediatekaContract
import com.lorranix.ngtv.mediateka.data.model.Genre
import com.lorranix.ngtv.mediateka.data.model.MediatekaProgram
import com.lorranix.ngtv.mediateka.data.model.MediatekaSortType
import com.lorranix.ngtv.mediateka.data.model.MediatekaStack
import com.lorranix.ngtv.mediateka.share.ActionListItemAdapterListener
import com.lorranix.ngtv.mediateka.ui.genre.GenreAdapter
import com.lorranix.ngtv.mediateka.ui.programs.ProgramsAdapter
import com.lorranix.ngtv.mediateka.ui.programs.ProgramsPaginationListener
import com.lorranix.ngtv.mediateka.ui.programs.grid.ExpandableListGridDrawer
import com.lorranix.ngtv.mediateka.ui.programs.grid.GridRecyclerConfigBuilder
import com.lorranix.ngtv.ui.channelmenu.ChannelMenuInteractor
import com.lorranix.ngtv.ui.channelmenu.paidcontent.InfoPaidContentView
import com.lorranix.ngtv.widgets.multileveldrawer.adapter.StatefulExpandableAdapter
import com.lorranix.ngtv.widgets.multileveldrawer.drawer.ExpandableListDrawer
import com.lorranix.ngtv.widgets.multileveldrawer.recyclerview.ExpandState
import com.lorranix.ngtv.widgets.multileveldrawer.recyclerview.RecyclerConfig
import io.reactivex.disposables.Disposable
import ua.`in`.wifihouse.tv.R

/**
 * Also acts as the header's callback: bindView registers it and unBindView removes it, so sort and
 * HD filter clicks arrive here.
 */
open class MediatekaUiPort(
    private val interactorMediateka: MediatekaContract.MediatekaInteractor,
    private val channelMenuInteractor: ChannelMenuInteractor,
    private val schedulerProvider: SchedulerProvider,
    resourceProvider: ResourceProvider,
    private val dialogManager: MediatekaContract.DialogManager,
    private val appStorage: AppStorage
) : MediatekaHeaderPort.HeaderCallback {
    /**
     * Used only to read the retry and close labels; when it is null, the error dialogs fall back
     * to literal English strings.
     */
    private var context: Context? = null
    var view: MediatekaViewPort? = null
        private set

    /**
     * Created in bindView. closeMediateka checks isInitialized, while the load methods assume
     * bindView has already run.
     */
    private lateinit var genreListLevel: ExpandableListDrawer<Genre>
    private lateinit var programsListLevel: ExpandableListGridDrawer<MediatekaProgram>
    private lateinit var infoPaidContentView: InfoPaidContentView

    /**
     * Each subscription field holds at most one live request; the load methods dispose the old one
     * before assigning the new one.
     */
    private var loadGenreDisposable: Disposable? = null
    private var loadProgramsDisposable: Disposable? = null
    /**
     * Subscribed once in onLoadProgramSuccess and kept until closeMediateka disposes it and sets
     * it to null.
     */
    private var updateProgramsDisposable: Disposable? = null
    private var preloadDisposable: Disposable? = null

    /**
     * Both default to objects that do nothing. closeAction is called on back press when nothing
     * else is open, after a successful watch, and from the Close button of the error dialogs.
     */
    var closeAction: () -> Unit = NoCloseAction
    var openAction: () -> Unit = NoOpAction

    private var firstOpen = true

    /**
     * Read once at construction: the first page size for loadProgramByGenre, and the page size the
     * pagination listener requests after that.
     */
    private val FIRST_LOAD_COUNT_ITEM = resourceProvider.getInt(R.integer.mediateka_init_load_item_count)
    private val NEXT_LOAD_COUNT_ITEM = resourceProvider.getInt(R.integer.mediateka_pagination_load_item_count)

    fun bindView(view: MediatekaViewPort) {
        this.context = view.context
        view
            .findViewById<MediatekaHeaderPort>(ViewIds.ItemIds.mediatekaViewPortHeader)
            .setHeaderCallback(this)
        // Set before the drawers are built so createProgramsListLevel can read spanCountContent
        // from it instead of falling back to 5.
        this.view = view

        // genreActionListener and programActionListener are property initializers, already set by
        // construction time, so the builders here receive real listeners.
        genreListLevel = createGenreListLevel(view.context)
        programsListLevel = createProgramsListLevel(view.context)
        infoPaidContentView = createInfoPaidContentView(view.context)

        view.findViewById<FrameLayout>(R.id.container_genres).addView(genreListLevel)
        view.findViewById<FrameLayout>(R.id.container_programs).addView(programsListLevel)
        // Clicking paid content passes the id to the info view under the channel_id key, then
        // shows that view.
        view.listenerOnClickPaidContent = { id ->
            infoPaidContentView.setDataPortrait(
                Bundle().apply {
                    putInt("channel_id", id)
                }
            )
            view.showPaidContentView(infoPaidContentView)
        }
        view.programsDetailLevel.listenerOnWatchSuccess = { closeAction() }
    }

    /**
     * Disposes the genre, program and preload requests, detaches the drawers and the header
     * callback, clears the interactor and drops the view; bindView must run again before the load
     * methods are used.
     */
    fun unBindView() {
        loadGenreDisposable.disposeSafely()
        loadProgramsDisposable.disposeSafely()
        preloadDisposable.disposeSafely()
        view?.findViewById<FrameLayout>(R.id.container_genres)?.removeAllViews()
        view?.findViewById<FrameLayout>(R.id.container_programs)?.removeAllViews()
        view
            ?.findViewById<MediatekaHeaderPort>(ViewIds.ItemIds.mediatekaViewPortHeader)
            ?.setHeaderCallback(null)
        interactorMediateka.clear()
        view = null
    }

    fun showMediateka() {
        // When the pending program is the film now playing, the stack makes that program's parent
        // genre, or All, the pending genre.
        if (isCurrentPlaying()) {
            openWithCardProgram()
        }
        // firstOpen makes the first program load show the generic genre title; it is false when
        // opening on the playing film, so that load shows the real genre name.
        firstOpen = !isCurrentPlaying()
        view?.show()
        loadGenreList(false, NoGenresLoadedAction)

        val selectedProgram = interactorMediateka.selectedProgram
        // Any earlier preload is cancelled first. With a selected program, programs for
        // lastWatchedGenre load once the preload ends, whether it succeeds or fails; with none,
        // the elvis branch clears lastWatchedProgram and loads straight away.
        preloadDisposable.disposeSafely()

        // --- Preload the selected program before loading the program list ---
        selectedProgram
            ?.let { interactorMediateka.preloadWhileProgramAppear(it) }
            ?.subscribe(
                {
                    loadProgramByGenre(interactorMediateka.lastWatchedGenre)
                },
                {
                    loadProgramByGenre(interactorMediateka.lastWatchedGenre)
                }
            )?.also { preloadDisposable = it } ?: kotlin.run {
            interactorMediateka.lastWatchedProgram = null
            loadProgramByGenre(interactorMediateka.lastWatchedGenre)
        }
        // --- end ---

        interactorMediateka.selectedProgram?.let { p ->
            showDetailProgram(p)
        }
        // Only checks the header's HD button when the stored flag is true; a false flag leaves the
        // button as it is.
        val hdOnly: Boolean = appStorage.getBoolean(AppStorage.megogoFilterHdKey)
        if (hdOnly) {
            val header = view
                ?.findViewById<MediatekaHeaderPort>(ViewIds.ItemIds.mediatekaViewPortHeader)
            header?.btHDOnly?.isChecked = true
        }
    }

    /**
     * The isInitialized checks let this run even before bindView has created the drawers.
     */
    fun closeMediateka() {
        view?.hideGenreList()
        if (::genreListLevel.isInitialized) {
            genreListLevel.setItems(emptyList())
        }
        if (::programsListLevel.isInitialized) {
            programsListLevel.setItems(emptyList())
        }
        preloadDisposable.disposeSafely()
        interactorMediateka.release()
        view?.close()
        // Disposing this and setting it to null lets the next successful program load subscribe to
        // content updates again.
        updateProgramsDisposable?.let { it.disposeSafely() }
        updateProgramsDisposable = null
    }

    /**
     * Back closes the innermost layer first: the detail view, then the genre list, and only then
     * the whole screen via closeAction.
     */
    fun onBackPressed() {
        val p = view?.programsDetailLevel
        if (p?.isOpened == true) {
            view?.closeDetailView()
        } else if (view?.isShowedGenreList == true) {
            view?.hideGenreList()
        } else {
            closeAction()
        }
    }

    fun showDetailProgram(program: MediatekaProgram) {
        view?.showDetailProgram(program)
    }

    fun updateLanguage() {
        view?.updateLanguage()
    }

    /**
     * True only when the channel menu reports a film playing and its id equals the pending
     * program's id; with that flag set, two null ids also compare equal.
     */
    fun isCurrentPlaying(): Boolean {
        if (channelMenuInteractor.currentProgramIsFilmOnTv) {
            if (channelMenuInteractor.currentPlayingProgram?.id ==
                interactorMediateka.pendingProgram?.id
            ) {
                return true
            }
        }
        return false
    }

    fun openWithCardProgram() {
        val s = MediatekaStack(program = interactorMediateka.pendingProgram)
        setOpenStack(s)
    }

    /**
     * Worked cases: a programId equal to the pending program's id sets the pending genre to the
     * parent's id, or All with no parent, and keeps the program. A stack with genreId 7 and no
     * programId clears the program and sets 7. A null stack clears it and falls back to All. A
     * different non-null programId keeps the program and takes genreId or All.
     */
    fun setOpenStack(mediatekaStack: MediatekaStack?) {
        if (mediatekaStack?.programId != null && mediatekaStack.programId == interactorMediateka.pendingProgram?.id) {
            val parentGenre = interactorMediateka.parentGenre
            interactorMediateka.pendingGenreId = parentGenre?.id ?: Genre.All.id
            interactorMediateka.pendingProgram = interactorMediateka.pendingProgram
            return
        }
        if (mediatekaStack?.programId == null) {
            interactorMediateka.pendingProgram = null
        }

        interactorMediateka.pendingGenreId = mediatekaStack?.genreId ?: Genre.All.id
    }

    /**
     * A HeaderCallback property that defaults to a no-op; loadProgramByGenre calls it with whether
     * the genre can be sorted and the interactor has any sort types.
     */
    override var sortEnabled: (Boolean) -> Unit = NoOpBooleanAction

    /**
     * Passes the current sort type as a one-item list, or an empty list when it is null. A choice
     * sets the sort and returns focus to the clicked view.
     */
    override fun onSortClick(view: View) {
        MediatekaSortType.openPopupSortList(
            view,
            {
                interactorMediateka.setSort(it)
                view.requestFocus()
            },
            interactorMediateka.sortList,
            listOfNotNull(interactorMediateka.currentSortType)
        )
    }

    /**
     * Stores the HD-only flag so showMediateka can restore the button later, then asks the
     * interactor to refresh the program list.
     */
    override fun onHDFilterClick(checked: Boolean) {
        if (checked) {
            appStorage.putBoolean(AppStorage.megogoFilterHdKey, true)
        } else {
            appStorage.putBoolean(AppStorage.megogoFilterHdKey, false)
        }
        interactorMediateka.updateProgramsList()
    }

    /**
     * Builds a single-column genre drawer that snaps at half an item and has sticky headers; the
     * drawing cache is turned on only below Lollipop.
     */
    private fun createGenreListLevel(context: Context): ExpandableListDrawer<Genre> {
        return ExpandableListDrawer.Builder<Genre>(context)
            .setDirection(66)
            .setLayoutParams(FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
            .setActionListener(genreActionListener)
            .setBackgroundColor(context.resources.getColor(R.color.default_background_color))
            .setAdapter(GenreAdapter())
            .setRecyclerConfig2(
                RecyclerConfig()
                    .setSnapEnabled(true)
                    .setSpanCount(1)
                    .setSnapFraction(0.5f)
                    .setStickyHeaders(true)
                    .apply {
                        if (!AndroidUtil.isLollipopOrLater) {
                            this.setDrawingCacheEnabled(true)
                        }
                    }
            )
            .build()
    }

    private fun createProgramsListLevel(context: Context): ExpandableListGridDrawer<MediatekaProgram> {
        // One adapter instance goes both to the drawer and to the pagination listener, so the
        // listener works on the same adapter the grid displays.
        val adapter = ProgramsAdapter()
        // The column count comes from the bound view, or 5 if none is bound. Because a parent is
        // passed to View.inflate, the empty layout is attached to that new FrameLayout, and the
        // FrameLayout is what gets returned and shown when the grid is empty.
        return ExpandableListGridDrawer.Builder<MediatekaProgram>(context)
            .setLayoutParams(FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
            .addOnActionListItemListener(programActionListener)
            .setBackgroundColorRes(context.resources.getColor(R.color.default_background_color_light))
            .setAdapter(adapter)
            .setRecyclerConfig(
                GridRecyclerConfigBuilder()
                    .setColumnCount(view?.spanCountContent ?: 5)
                    .setSnapEnabled(false)
                    .setSpanCount(1)
                    .setStickyHeaders(true)
                    .setPaginationListener(
                        ProgramsPaginationListener(
                            NEXT_LOAD_COUNT_ITEM,
                            adapter,
                            schedulerProvider,
                            interactorMediateka
                        )
                    )
                    .apply {
                        if (!AndroidUtil.isLollipopOrLater) {
                            setDrawingCacheEnabled(true)
                        }
                    }
            )
            .setViewWhenEmpty(
                View.inflate(
                    context,
                    R.layout.mediateka_programs__list_empty,
                    FrameLayout(context)
                ),
                FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
            )
            .build()
            .apply {
                // The fading edge length reuses the large text size dimension.
                this.recyclerView.apply {
                    isVerticalFadingEdgeEnabled = true
                    setFadingEdgeLength(context.resources.getDimensionPixelSize(R.dimen.main_text_size_large))
                }
            }
    }

    private fun createInfoPaidContentView(context: Context): InfoPaidContentView {
        return InfoPaidContentView(context)
            .apply {
                layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
                setBackgroundColor(context.resources.getColor(R.color.default_background_color))
            }
    }

    /*** LOAD ***/
    private fun loadGenreList(forceUpdate: Boolean, success: (() -> Unit)?) {
        loadGenreDisposable.disposeSafely()
        // Because doOnSubscribe sits after subscribeOn, showLoading runs on the thread that calls
        // subscribe, not on io. The zip waits for the watched-me flag and, through
        // GenreListFilter, puts WatchedMe and Divider first when the flag is true; results arrive
        // on the main thread.
        loadGenreDisposable = interactorMediateka.getListGenre(forceUpdate)
            .subscribeOn(schedulerProvider.io())
            .doOnSubscribe { genreListLevel.showLoading() }
            .zipWith(
                interactorMediateka.programsGenreItemsHolder.hasWatchedMeItems(),
                GenreListFilter
            )
            .observeOn(schedulerProvider.mainThread())
            .subscribe(
                { onLoadGenresSuccess(it); success?.invoke() },
                { handleErrorLoadGenres(it, success) }
            )
    }

    private fun onLoadGenresSuccess(genres: List<Genre>?) {
        genreListLevel.hideLoading()
        genreListLevel.setItems(genres)
    }

    /**
     * Retry reloads with forceUpdate true and the same success callback; Close shuts the screen.
     */
    private fun handleErrorLoadGenres(e: Throwable, success: (() -> Unit)?) {
        genreListLevel.hideLoading()
        dialogManager.showDialogError(
            e,
            (
                context?.getString(R.string.retry) ?: "Retry"
                ) to { loadGenreList(true, success) },
            (context?.getString(R.string.close) ?: "Close") to { closeAction() }
        )
    }

    /**
     * Requests the first FIRST_LOAD_COUNT_ITEM programs. On subscribe it shows the spinner,
     * updates the genre button title and enables or disables sorting for this genre. No scheduler
     * is set here, so threading follows getProgramsForGenre.
     */
    private fun loadProgramByGenre(genre: Genre) {
        loadProgramsDisposable.disposeSafely()
        loadProgramsDisposable = interactorMediateka.getProgramsForGenre(genre, FIRST_LOAD_COUNT_ITEM)
            .doOnSubscribe { programsListLevel.showLoading() }
            .doOnSubscribe { updateTitleGenreButton(genre) }
            .doOnSubscribe {
                sortEnabled(genre.canSorted && !interactorMediateka.sortList.isEmpty())
            }
            .subscribe(
                { onLoadProgramSuccess(it) },
                { handleErrorLoadProgram(it) }
            )
    }

    private fun updateTitleGenreButton(genre: Genre) {
        // The generic label appears only on the first load after showMediateka, and not when
        // opening on the playing film. Both branches clear firstOpen, so later loads show the
        // genre's string resource, or its name when nameId is null.
        if (firstOpen) {
            view?.setTextButtonGenre(R.string.mediateka_genre)
            firstOpen = false
        } else {
            genre.nameId
                ?.let { view?.setTextButtonGenre(it) }
                ?: run { view?.setTextButtonGenre(genre.name) }
            firstOpen = false
        }
    }

    private fun onLoadProgramSuccess(programs: List<MediatekaProgram>?) {
        programsListLevel.hideLoading()
        programsListLevel.setItems(programs)
        // Passes the last program, or null for an empty list, together with false; the selected
        // program gets the same call below.
        programsListLevel.setItemExpanded(programs?.lastOrNull(), false)

        // The elvis keeps an existing subscription, so repeated loads never add more listeners;
        // each update notice reloads the programs for lastWatchedGenre.
        updateProgramsDisposable = updateProgramsDisposable
            ?: interactorMediateka.notifyUpdateContent.subscribe { loadProgramByGenre(interactorMediateka.lastWatchedGenre) }

        interactorMediateka.selectedProgram?.let { programsListLevel.setItemExpanded(it, false) }
    }

    /**
     * Retry reloads lastWatchedGenre, which matches the genre that every caller in this class has
     * just requested.
     */
    private fun handleErrorLoadProgram(e: Throwable) {
        programsListLevel.hideLoading()
        dialogManager.showDialogError(
            e,
            (
                context?.getString(R.string.retry) ?: run { "Retry" }
                ) to { loadProgramByGenre(interactorMediateka.lastWatchedGenre) },
            (context?.getString(R.string.close) ?: "Close") to { closeAction() }
        )
    }

    /*** LISTENER ***/

    private val genreActionListener = object : ActionListItemAdapterListener<Genre>() {
        // A collapse on a genre item counts as picking it: it becomes lastWatchedGenre, is marked
        // selected, the genre list closes and its programs load. A null item is ignored.
        override fun onCollapse(
            item: Genre?,
            adapter: StatefulExpandableAdapter<Genre>?,
            state: ExpandState<Genre>?
        ) {
            item?.let {
                interactorMediateka.lastWatchedGenre = it
                genreListLevel.getSelectorManager().selectItem(it)
                genreListLevel.getSelectorManager().refreshExpandedView()
                view?.let { view -> view.hideGenreList() }
                loadProgramByGenre(it)
            }
        }
    }

    private val programActionListener = object : ActionListItemAdapterListener<MediatekaProgram>() {
        // A collapse on a program opens its detail view; a null item is ignored.
        override fun onCollapse(
            item: MediatekaProgram?,
            adapter: StatefulExpandableAdapter<MediatekaProgram>?,
            state: ExpandState<MediatekaProgram>?
        ) {
            item?.let { program -> showDetailProgram(program) }
        }
    }
}
