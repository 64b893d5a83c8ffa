/*
 * Builds and wires the media library's layered drawer UI: a genre list, a program grid, a program
 * detail view and a paid-content info panel. bindView stores the view and calls setupViews, which
 * creates GenrePresenter and ProgramsPresenter, then builds the drawers from their listeners and
 * data views. It then binds both sub-presenters to the view and attaches the drawers to them. The
 * interactor is the shared state that links them: pending and selected program, pending genre and
 * sort. unBindView releases the sub-presenters, drops every view reference and clears the
 * interactor, so bindView must run again before the UI works.
 */
package com.lorranix.ngtv.mediateka

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.CheckBox
import android.widget.FrameLayout
import androidx.core.view.isVisible
import com.lorranix.common.SchedulerProvider
import com.lorranix.common.android.ResourceProvider
import com.lorranix.common.time.AndroidUtil
import com.lorranix.common.ui.AppStorage
import com.lorranix.ngtv.mediateka.MediatekaContract
import com.lorranix.ngtv.mediateka.data.model.Genre
import com.lorranix.ngtv.mediateka.data.model.MediatekaProgram
import com.lorranix.ngtv.mediateka.data.model.MediatekaSortType
import com.lorranix.ngtv.mediateka.data.model.MediatekaStack
import com.lorranix.ngtv.mediateka.share.CompositeActionListItemListener
import com.lorranix.ngtv.mediateka.share.ActionListItemAdapterListener
import com.lorranix.ngtv.mediateka.share.isContainerFor
import com.lorranix.ngtv.mediateka.ui.genre.GenreAdapter
import com.lorranix.ngtv.mediateka.ui.genre.GenrePresenter
import com.lorranix.ngtv.mediateka.ui.program_detail.ProgramDetailView
import com.lorranix.ngtv.mediateka.ui.programs.ProgramsAdapter
import com.lorranix.ngtv.mediateka.ui.programs.ProgramsPaginationScrollListener
import com.lorranix.ngtv.mediateka.ui.programs.ProgramsPresenter
import com.lorranix.ngtv.mediateka.ui.programs.grid.ExpandableListGridDrawer
import com.lorranix.ngtv.mediateka.ui.programs.grid.GridRecyclerConfig
import com.lorranix.ngtv.mediateka.ui.views.MediatekaView
import com.lorranix.ngtv.misc.features.FeaturesManager
import com.lorranix.ngtv.mvp.view.Openable
import com.lorranix.ngtv.ui.channelmenu.ChannelMenuInteractor
import com.lorranix.ngtv.ui.channelmenu.paidcontent.InfoPaidContentView
import com.lorranix.ngtv.widgets.multileveldrawer.adapter.StatefulExpandableAdapter
import com.lorranix.ngtv.widgets.multileveldrawer.drawer.ExpandableListDrawer
import com.lorranix.ngtv.widgets.multileveldrawer.recyclerview.ExpandState
import com.lorranix.ngtv.widgets.multileveldrawer.recyclerview.RecyclerConfig
import ua.`in`.wifihouse.tv.R

/**
 * Presenter that owns the drawer levels it creates and forwards open, close and language changes
 * to them and to the interactor.
 */
open class MediatekaPresenter(
    val channelMenuInteractor: ChannelMenuInteractor,
    val schedulerProvider: SchedulerProvider,
    internal val interactorMediateka: MediatekaContract.MediatekaInteractor,
    private val featuresManager: FeaturesManager,
    private val dialogManager: MediatekaContract.DialogManager,
    private val resourceProvider: ResourceProvider, private val appStorage: AppStorage,
    private var context: Context
) : MediatekaContract.MediatekaPresenter {

    /**
     * Read once at construction; setupViews passes it to ProgramsPaginationScrollListener as the
     * number of grid items to load per page.
     */
    private val paginationLoadItemCount = resourceProvider
        .getInt(R.integer.mediateka_pagination_load_item_count)

    /**
     * Assigned only in setupViews, so reading it before bindView throws
     * UninitializedPropertyAccessException; a null argument leaves that header property unchanged.
     */
    lateinit var gridContentHeaderCallback: (title: String?, visible: Boolean?, alpha: Float?, sortEnable: Boolean?) -> Unit
    /**
     * Kept here so a listener set before bindView is still applied when the view arrives.
     */
    private var onStateChangedListener: Openable.OnStateChangedListener? = null

    private var mediatekaView: MediatekaView? = null
    private var genreDrawer: ExpandableListDrawer<Genre>? = null
    private var mediatekaItemsListLevel: ExpandableListGridDrawer<MediatekaProgram>? = null
    private var mediatekaItemDetailLevelView: ProgramDetailView? = null

    private var programsPresenter: ProgramsPresenter? = null
    private var genrePresenter: GenrePresenter? = null

    private var extraGenreDrawerListener: GenrePresenter.ExtraDrawerListener? = null

    private var infoPaidContentView: InfoPaidContentView? = null


    /**
     * Full-size panel whose focusSearch asks super for the next candidate and checks whether the
     * panel contains it; leaving in any direction other than left returns the current view, so
     * focus does not move.
     */
    private fun createInfoPaidContentView(): InfoPaidContentView {
        val view = object : InfoPaidContentView(context) {
            // Focus stays inside the view; moving out to the left hides it
            override fun focusSearch(focused: View, direction: Int): View {
                val view = super.focusSearch(focused, direction)

                if (!isContainerFor(view)) {
                    if (direction == View.FOCUS_LEFT) {
                        hide()
                    } else {
                        return focused
                    }
                }

                return view
            }
        }
        view.layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        view.setBackgroundColor(context.resources.getColor(R.color.default_background_color))

        // The top padding equals the header height, so the content starts below the header; the
        // bottom padding is kept, and the right slot receives paddingEnd.
        view.setPadding(view.paddingLeft, context.resources.getDimensionPixelSize(R.dimen.header_drawer_view_height), view.paddingEnd, view.paddingBottom)
        return view
    }

    private fun setupViews() {
        mediatekaView?.let {
            // The view's context replaces the constructor's, so every view created below uses it.
            context = it.context

            // The current sort type, as a list that is empty when it is null, marks the selection
            // in the popup; choosing a type applies it and returns focus to the sort button.
            it.headerGridDrawer?.onSortClickListener = { v ->
                val selected = listOfNotNull(interactorMediateka.currentSortType)
                val types =  interactorMediateka.sortList
                MediatekaSortType.openPopupSortList(v,  {
                    interactorMediateka.setSort(it)
                    v.requestFocus()
                }, types, selected )
            }

            // The stored HD flag is restored before the checked listener below is assigned.
            val showHd = appStorage.getBoolean(AppStorage.megogoFilterHdKey)
            if(showHd) {
                it.headerGridDrawer?.setHDFilterChecked()
            }

            // The clicked view is cast to CheckBox; its state is saved under the same key, and
            // then the program list is reloaded with the new filter.
            it.headerGridDrawer?.onHDFilterCheckedListener = {
               if((it as CheckBox).isChecked) {
                   appStorage.putBoolean(AppStorage.megogoFilterHdKey, true)
               } else {
                   appStorage.putBoolean(AppStorage.megogoFilterHdKey, false)
               }
                interactorMediateka.updateProgramsList()
            }


            extraGenreDrawerListener = object : GenrePresenter.ExtraDrawerListener {
                override fun backToTv() {
                    closeAndBackToTv()
                }
            }
            // The lambda captures the bound view, so header updates from both sub-presenters go to
            // this view's header.
            gridContentHeaderCallback =
                { title: String?, visible: Boolean?, alpha: Float?, sortEnable: Boolean? ->
                    if (title != null) {
                        it.headerGridDrawer?.setTitle(title)
                    }
                    if (visible != null) {
                        it.headerGridDrawer?.let { header -> header.isVisible = visible }
                    }
                    if (alpha != null) {
                        it.headerGridDrawer?.alpha = alpha
                    }
                    if (sortEnable != null) {
                        it.headerGridDrawer?.sortEnable = sortEnable
                    }
                }

            // The sub-presenters must exist before the drawers are built, because
            // createGenreDrawer, createProgramsGrid and createProgramDetailView read their
            // listeners and data views, mostly with !!, which would throw NullPointerException.
            genrePresenter = GenrePresenter(
                interactorMediateka,
                extraGenreDrawerListener!!,
                schedulerProvider,
                dialogManager,
                resourceProvider,
                appStorage
            )
            programsPresenter = ProgramsPresenter(interactorMediateka)
            genreDrawer = createGenreDrawer()
            // Levels are added with increasing numbers: genre list 5, program grid 6, detail view
            // 7 and paid info 8.
            it.addDrawerListLevel(genreDrawer, 5)
            mediatekaItemsListLevel = createProgramsGrid()
            it.addDrawerListLevel(mediatekaItemsListLevel, 6)
            mediatekaItemDetailLevelView = createProgramDetailView()
            it.addDrawerContentLevel(mediatekaItemDetailLevelView, 7)
            // A paid-content click in the detail view opens the info panel for the clicked channel
            // id.
            mediatekaItemDetailLevelView?.listenerOnClickPaidContent = this::showInfoPaidContentView

            infoPaidContentView = createInfoPaidContentView()
            it.addDrawerContentLevel(infoPaidContentView, 8)
            // Hidden right after being added; only showInfoPaidContentView shows it.
            infoPaidContentView?.hide()


            // Binding and attaching happen after all levels exist, so the attach calls receive the
            // newly built drawers rather than null.
            genrePresenter?.bindView(it)
            programsPresenter?.bindView(it)
            genrePresenter?.setGridContentHeaderCallback(gridContentHeaderCallback)
            programsPresenter?.setGridContentHeaderCallback(gridContentHeaderCallback)
            genrePresenter?.attachGenreDrawer(genreDrawer)
            genrePresenter?.attachProgramsDrawer(mediatekaItemsListLevel)
            programsPresenter?.attachGridDrawer(mediatekaItemsListLevel)
            programsPresenter?.attachDetail(mediatekaItemDetailLevelView)
        }
    }

    /**
     * The channel id is handed to the panel in a Bundle under the key "channel_id", and then the
     * panel is shown.
     */
    private fun showInfoPaidContentView(channelId: Int) {
        val argsInfoPaidContentView = Bundle()
        argsInfoPaidContentView.putInt("channel_id", channelId)
        infoPaidContentView?.setData(argsInfoPaidContentView)
        infoPaidContentView?.show()
    }

    /**
     * The grid uses five columns with sticky headers and no snapping, and it takes data from both
     * the programs and the genre presenters; the scroll listener requests more items as the user
     * nears the end.
     */
    private fun createProgramsGrid(): ExpandableListGridDrawer<MediatekaProgram> {
        val adapter = ProgramsAdapter()
        val builder = ExpandableListGridDrawer.Builder<MediatekaProgram>(context)
        val config = GridRecyclerConfig()
            .setColumns(5)
            .setSnapEnabled(false)
            .setSpanCount(1)
            .setSnapFraction(0.5f)
            .setStickyHeaders(true)
            .setHasHeaders(true)
            .setListener(ProgramsPaginationScrollListener(paginationLoadItemCount, adapter, schedulerProvider, interactorMediateka))
        // Drawing cache is enabled only on versions below Lollipop.
        if (!AndroidUtil.isLollipopOrLater) {
            config.setDrawingCacheEnabled(true)
        }
        return builder.setLayoutParams(FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
            .addDrawerLevelListener(programsPresenter?.drawerLevelListener!!)
            .addDataView(programsPresenter?.drawerDataView!!)
            .addDataView(genrePresenter?.programsDataView!!)
            .setBackgroundColorRes(context.resources.getColor(R.color.default_background_color_light))
            .setAdapter(adapter)
            .setRecyclerConfig(config)
            .setViewWhenEmpty(View.inflate(context, R.layout.mediateka_programs__list_empty, FrameLayout(context)), FrameLayout.LayoutParams(MATCH_PARENT,
                MATCH_PARENT))
            .build()
    }

    private fun createProgramDetailView(): ProgramDetailView {
        val view = ProgramDetailView(context)
        view.layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        // The detail view starts GONE and becomes visible when it is opened.
        view.addDrawerListener(programsPresenter?.detailDataView!!)
        view.visibility = View.GONE
        return view
    }

    private fun createGenreDrawer(): ExpandableListDrawer<Genre> {
        val builder = ExpandableListDrawer.Builder<Genre>(context)

        val  config = RecyclerConfig().setSnapEnabled(true).setSpanCount(1).setSnapFraction(0.5f)

        if(!AndroidUtil.isLollipopOrLater) {
            config.setDrawingCacheEnabled(true)
        }

        // The genre presenter's listener is added first; the second listener keeps the right-hand
        // panels consistent when the genre tree changes.
        val listeners = CompositeActionListItemListener<Genre>()
        listeners.add(genrePresenter?.listItemListener)

        listeners.add(object : ActionListItemAdapterListener<Genre>() {
            // Expanding a genre closes an open detail view and hides the paid panel.
            override fun onExpand(item: Genre, adapter: StatefulExpandableAdapter<Genre>, state: ExpandState<Genre>) {
                if (mediatekaItemDetailLevelView?.isOpened == true) {
                    mediatekaItemDetailLevelView?.close()
                }
                if (infoPaidContentView?.isOpened == true) {
                    infoPaidContentView?.hide()
                }
            }

            override fun onCollapse(item: Genre, adapter: StatefulExpandableAdapter<Genre>, state: ExpandState<Genre>) {
                if (mediatekaItemDetailLevelView?.isOpened == true) {
                    mediatekaItemDetailLevelView?.close()
                }
                if (infoPaidContentView?.isOpened == true) {
                    infoPaidContentView?.hide()
                }
            }

            // Selecting a genre only refreshes an open detail view instead of closing it, but it
            // still hides the paid panel.
            override fun onSelect(item: Genre, adapter: StatefulExpandableAdapter<Genre>, state: ExpandState<Genre>) {
                if (mediatekaItemDetailLevelView?.isOpened == true) {
                    mediatekaItemDetailLevelView?.refresh()
                }
                if (infoPaidContentView?.isOpened == true) {
                    infoPaidContentView?.hide()
                }
            }
        })

        // The genre drawer is built to pass focus to the right, toward the program grid.
        return builder.setDirection(View.FOCUS_RIGHT)
            .setLayoutParams(FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
            .setActionListener(listeners)
            .setHeaderListener(genrePresenter?.genreDrawerListener)
            .setBackgroundColor(context.resources.getColor(R.color.default_background_color))
            .setAdapter(GenreAdapter())
            .setRecyclerConfig(config)
            .build()
    }


    /**
     * The state listener is applied before setupViews builds the levels.
     */
    override fun bindView(mediatekaView: MediatekaView) {
        this.mediatekaView = mediatekaView
        mediatekaView.setOnStageChangedListener(onStateChangedListener)
        setupViews()
    }

    /**
     * The sub-presenters stop loading and release before their references are dropped; the
     * interactor is cleared last. Afterward isOpened is false, and open and close no longer reach
     * any view.
     */
    override fun unBindView() {
        genrePresenter?.disposeLoading()
        programsPresenter?.release()
        genrePresenter = null
        programsPresenter = null
        genreDrawer = null
        mediatekaItemsListLevel = null
        mediatekaItemDetailLevelView = null
        extraGenreDrawerListener = null
        infoPaidContentView = null
        mediatekaView = null

        interactorMediateka.clear()
    }

    /**
     * Selection, genre state and grid focus are reset before the view itself closes.
     */
    override fun close() {
        programsPresenter?.clearSelection()
        genrePresenter?.clear()
        mediatekaItemsListLevel?.clearFocus()
        mediatekaView?.close()
    }

    /**
     * The interactor's cached data is cleared so content reloads in the new language, and an
     * existing detail view is told to leave.
     */
    override fun updateLanguage() {
        interactorMediateka.clear()
        if (mediatekaItemDetailLevelView != null) {
            mediatekaItemDetailLevelView?.onLeave()
        }
    }

    /**
     * False when no view is bound; otherwise it reports the view's own state.
     */
    override val isOpened: Boolean
        get() = mediatekaView != null && mediatekaView?.isOpened!!

    /**
     * Without a selected program, the last watched program is forgotten; with one, the detail view
     * opens and shows it right after the drawer opens.
     */
    override fun open() {
        if(interactorMediateka.selectedProgram == null) {
            interactorMediateka.lastWatchedProgram = null
        }
        mediatekaView?.open()
        interactorMediateka.selectedProgram?.let {
            mediatekaItemDetailLevelView?.open()
            programsPresenter?.showProgramDetail(it)
        }
    }

    override fun setOnStageChangedListener(onStateChangedListener: Openable.OnStateChangedListener?) {
        this.onStateChangedListener = onStateChangedListener
        mediatekaView?.setOnStageChangedListener(onStateChangedListener)
    }

    /**
     * A matching pending program keeps its genre: for a stack with programId 7 and a pending
     * program with id 7, pendingGenreId becomes lastWatchedGenre's id, or Genre.All.id when that
     * is null, and the method returns. A null stack or a null programId clears pendingProgram, and
     * pendingGenreId then takes the stack's genreId or Genre.All.id. A programId that does not
     * match leaves pendingProgram unchanged.
     */
    fun setOpenStack(mediatekaStack: MediatekaStack?) {
        if (mediatekaStack != null) {
            val programId = mediatekaStack.programId
            if (programId != null) {
                val selectedProgram = interactorMediateka.pendingProgram
                if (selectedProgram != null && programId == selectedProgram.id) {
                    val selectedGenre = interactorMediateka.lastWatchedGenre
                    interactorMediateka.pendingGenreId = if (selectedGenre == null) Genre.All.id else selectedGenre.id
                    interactorMediateka.pendingProgram = interactorMediateka.pendingProgram
                    return
                } else if (programId == null) {
                    interactorMediateka.pendingProgram = null
                }
            } else {
                interactorMediateka.pendingProgram = null
            }
        } else {
            interactorMediateka.pendingProgram = null
        }
        interactorMediateka.pendingGenreId = mediatekaStack?.genreId ?: Genre.All.id
    }

    /**
     * Compares only while the channel menu reports a film playing on TV; a null on both sides
     * compares equal, so the result is then true.
     */
    fun isCurrentPlaying(): Boolean {
        if (channelMenuInteractor.currentProgramIsFilmOnTv) {
            val currentProgram = channelMenuInteractor.currentPlayingProgram
            return (if (currentProgram == null) null else currentProgram.id) == interactorMediateka.pendingProgram?.id
        }
        return false
    }

    /**
     * Wraps the pending program in a stack, so setOpenStack can match it and keep the last watched
     * genre.
     */
    fun openWithCardProgram() {
        setOpenStack(
            MediatekaStack(
                program = interactorMediateka.pendingProgram
            )
        )
    }

    /**
     * Reached from the genre drawer's backToTv callback; after closing, the playing program is
     * flagged so it cannot have a recording.
     */
    fun closeAndBackToTv() {
        close()
        channelMenuInteractor.clearParentCategory()
        val program = channelMenuInteractor.currentPlayingProgram
        if (program != null) {
            program.isCanHasRecordProgram = false
        }
    }

}
