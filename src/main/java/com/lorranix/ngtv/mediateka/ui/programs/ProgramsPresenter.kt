package com.lorranix.ngtv.mediateka.ui.programs

import com.lorranix.ngtv.mediateka.MediatekaContract
import com.lorranix.ngtv.mediateka.data.model.MediatekaProgram
import com.lorranix.ngtv.mediateka.share.PresenterListRelationshipMediateka
import com.lorranix.ngtv.mediateka.share.requestFocusOnSelectedOrFirst
import com.lorranix.ngtv.mediateka.ui.program_detail.ProgramDetailView
import com.lorranix.ngtv.mediateka.ui.programs.grid.ExpandableListGridDrawer
import com.lorranix.ngtv.widgets.multileveldrawer.content.DrawerLevelInteractor

/**
 * Links the program grid to the detail panel: a click on a poster opens its detail and hides the
 * grid header; leaving the detail brings focus back to that poster.
 */
class ProgramsPresenter(
    private val interactorMediateka: MediatekaContract.MediatekaInteractor
) : PresenterListRelationshipMediateka<MediatekaProgram, MediatekaProgram>() {

    private var gridDrawer: ExpandableListGridDrawer<MediatekaProgram>? = null
    private var detail: ProgramDetailView? = null

    fun attachGridDrawer(drawer: ExpandableListGridDrawer<MediatekaProgram>?) {
        gridDrawer = drawer
        parent = drawer
    }

    fun attachDetail(detailView: ProgramDetailView?) {
        detail = detailView
    }

    /**
     * Opens the detail panel on the program and makes it the selected one.
     */
    fun showProgramDetail(program: MediatekaProgram) {
        if (program == MediatekaProgram.EndPoint || program == MediatekaProgram.ProgramProgressItem) return
        interactorMediateka.selectedProgram = program
        interactorMediateka.lastWatchedProgram = program
        gridDrawer?.selectorManager?.selectItem(program)
        detail?.let {
            if (!it.isOpened) it.open()
            it.setData(program)
        }
    }

    fun clearSelection() {
        interactorMediateka.selectedProgram = null
        gridDrawer?.selectorManager?.clearSelection()
    }

    /**
     * The grid itself: hiding it closes the detail opened from it.
     */
    val drawerLevelListener: DrawerLevelInteractor.DrawerLevelListener<MediatekaProgram> =
        object : DrawerLevelInteractor.DrawerLevelListener<MediatekaProgram> {
            override fun onShow() = Unit

            override fun onHide() {
                if (detail?.isOpened == true) detail?.close()
            }

            override fun onFocusGained() = Unit

            override fun onFocusLost() = Unit

            override fun onDataChanged(item: MediatekaProgram) = Unit

            override fun onExit() = Unit

            override fun clearItems() {
                clearSelection()
            }
        }

    /**
     * The grid's data: a clicked poster opens its detail.
     */
    val drawerDataView: DrawerLevelInteractor.DrawerLevelListener<MediatekaProgram> =
        object : DrawerLevelInteractor.DrawerLevelListener<MediatekaProgram> {
            override fun onShow() = Unit

            override fun onHide() = Unit

            override fun onFocusGained() = Unit

            override fun onFocusLost() = Unit

            override fun onDataChanged(item: MediatekaProgram) {
                showProgramDetail(item)
            }

            override fun onExit() = Unit

            override fun clearItems() = Unit
        }

    /**
     * The detail panel: while it is open the grid header is hidden; when the user goes back, focus
     * returns to the program the detail showed.
     */
    val detailDataView: DrawerLevelInteractor.DrawerLevelListener<MediatekaProgram> =
        object : DrawerLevelInteractor.DrawerLevelListener<MediatekaProgram> {
            override fun onShow() {
                gridHeaderCallback?.invoke(null, false, null, null)
            }

            override fun onHide() {
                gridHeaderCallback?.invoke(null, true, null, null)
            }

            override fun onFocusGained() = Unit

            override fun onFocusLost() = Unit

            override fun onDataChanged(item: MediatekaProgram) = Unit

            override fun onExit() {
                gridHeaderCallback?.invoke(null, true, null, null)
                gridDrawer?.requestFocusOnSelectedOrFirst(interactorMediateka.lastWatchedProgram)
            }

            override fun clearItems() = Unit
        }

    override fun release() {
        gridDrawer?.pagination?.disposeLoadingIfNeed()
        gridDrawer = null
        detail = null
    }
}
