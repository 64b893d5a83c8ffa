/*
 * Handles input on the programme rows of the landscape channel menu and keeps the detail panel
 * beside the list in step with it. Expand requests and D-pad clicks go to play, which plays an
 * archive programme and hides the drawer once the interactor reports success; a click on a
 * programme with detail opens the panel instead. The drawer listener it hands out fades the list
 * while the panel shows and restores focus and the expanded row when the panel goes. Until
 * setEpgLevel and setTelecastInfo are called, the list and panel steps are skipped.
 */
package com.lorranix.ngtv.ui.channelmenu.epg

import android.view.View
import com.lorranix.ngtv.data.models.epg.Program
import com.lorranix.ngtv.domain.analytics.AppAnalytics
import com.lorranix.ngtv.ui.channelmenu.ChannelMenuInteractor
import com.lorranix.ngtv.ui.channelmenu.epg.mapper.EpgListItem
import com.lorranix.ngtv.ui.channelmenu.infotelecast.ViewInfoTelecast
import com.lorranix.ngtv.widgets.multileveldrawer.adapter.StatefulExpandableAdapter
import com.lorranix.ngtv.widgets.multileveldrawer.content.DrawerLevelInteractor
import com.lorranix.ngtv.widgets.multileveldrawer.drawer.ExpandableListDrawer
import com.lorranix.ngtv.widgets.multileveldrawer.presenter.PresenterListRelationship
import com.lorranix.ngtv.widgets.multileveldrawer.recyclerview.ExpandState
import io.reactivex.disposables.Disposable

/**
 * The programme level of the landscape channel menu: choosing a programme that is in the archive
 * plays it from there; the arrow towards the detail on one that has a description opens the
 * programme detail beside the list.
 */
class EpgPresenter(
    private val interactor: ChannelMenuInteractor,
    private val appAnalytics: AppAnalytics
) : PresenterListRelationship<EpgListItem, Program>() {

    /**
     * Kept apart from valueListener so the presenter can open, fill and close the same panel.
     */
    private var telecastInfo: ViewInfoTelecast? = null
    /**
     * Only the latest play request stays subscribed.
     */
    private var playDisposable: Disposable? = null

    fun setEpgLevel(level: ExpandableListDrawer<EpgListItem>) {
        parent = level
    }

    fun setTelecastInfo(info: ViewInfoTelecast) {
        telecastInfo = info
        // The panel also receives the list's value changes.
        valueListener = info
    }

    override fun onExpandParent(item: EpgListItem, viewHolder: StatefulExpandableAdapter<EpgListItem>, selectorManager: ExpandState<EpgListItem>) =
        play(item, viewHolder, selectorManager)

    override fun onDpadClickItemParent(item: EpgListItem, viewHolder: StatefulExpandableAdapter<EpgListItem>, selectorManager: ExpandState<EpgListItem>) =
        play(item, viewHolder, selectorManager)

    override fun onClickItemParent(item: EpgListItem, viewHolder: StatefulExpandableAdapter<EpgListItem>, selectorManager: ExpandState<EpgListItem>) {
        val program = item.program ?: return
        // Without detail, a click acts like a D-pad click and tries to play; rows with no
        // programme, such as day headers, are ignored.
        if (!item.hasDetail) {
            play(item, viewHolder, selectorManager)
            return
        }
        val info = telecastInfo ?: return
        // The row is marked expanded before the panel opens, so onLoseFocusItemParent keeps its
        // look while focus moves to the panel.
        selectorManager.setExpandedItem(item)
        viewHolder.onExpanded()
        // Leaving the panel leftwards takes the user back to this list.
        info.setDirectionReturnBack(View.FOCUS_LEFT)
        info.setData(program)
        if (!info.isOpened) info.open()
        appAnalytics.logEventViewingDetailPrograms()
    }

    override fun onFocusParent(item: EpgListItem, viewHolder: StatefulExpandableAdapter<EpgListItem>, selectorManager: ExpandState<EpgListItem>) {
        viewHolder.expandAll()
    }

    override fun onLoseFocusItemParent(item: EpgListItem, viewHolder: StatefulExpandableAdapter<EpgListItem>, selectorManager: ExpandState<EpgListItem>) {
        // The selected (playing) row and the row whose detail is open return to their own style;
        // any other row goes back to the plain one.
        if (item == selectorManager.getSelectedItem() || item == selectorManager.getExpandedItem()) viewHolder.returnToBack()
        else viewHolder.refresh()
    }

    /** A programme from the archive plays; the menu closes once it does. */
    private fun play(item: EpgListItem, viewHolder: StatefulExpandableAdapter<EpgListItem>, selectorManager: ExpandState<EpgListItem>) {
        val program = item.program ?: return
        // Only archive programmes are played here; any other programme is left alone.
        if (!item.hasCatchUp()) return
        // A newer request cancels the previous one, so a slow earlier answer cannot select the
        // wrong row.
        playDisposable?.dispose()
        playDisposable = interactor.playProgram(program).subscribe({ played ->
            if (played) {
                selectorManager.selectItem(item)
                viewHolder.setExpanded(true)
                multiLevelNavigationDrawer?.hide()
            }
        }, {})
    }

    /** The detail panel: leaving it returns to the programme list. */
    fun getDrawerListener(): DrawerLevelInteractor.DrawerLevelListener<Program> =
        object : DrawerLevelInteractor.DrawerLevelListener<Program> {
            override fun onShow() {
                // The list fades while the panel is on show.
                parent?.fadeOut()
            }

            override fun onHide() {
                parent?.fadeIn()
                // The row expanded by a click loses its expanded mark when the panel goes away.
                parent?.selectorManager?.collapseExpanded()
            }

            override fun onFocusGained() {}

            override fun onFocusLost() {}

            override fun onDataChanged(item: Program?) {}

            // Closing the panel and focusing the list brings the user back to where the detail was
            // opened.
            override fun onExit() {
                telecastInfo?.close()
                parent?.requestFocus()
            }

            override fun clearItems() {}
        }

    /** Closing the programme list closes the detail beside it. */
    override fun beforeCloseParent() {
        // Cancels a pending play so its result no longer reaches this list, then closes the panel
        // if it is open.
        playDisposable?.dispose()
        telecastInfo?.let { if (it.isOpened) it.close() }
    }
}
