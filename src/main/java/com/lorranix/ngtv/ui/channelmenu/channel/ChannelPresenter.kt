/*
 * Connects a channel list (the parent level) and the program guide list for one channel (the child
 * level) inside a multi-level drawer, and shows a paid-content view for film channels. Parent
 * callbacks route each item: genre entries close the drawer and go to the mediateka listener, film
 * channels open the paid-content view, and other channels either switch playback through the
 * interactor or load their program list into the child. That list arrives as a ListProgramBundle,
 * which setupChild shows and then keeps following for position changes. The current bundle and the
 * Rx subscriptions are shared state that closeChild and beforeCloseParent tear down. The three
 * setters must be called before any drawer callback runs.
 */
package com.lorranix.ngtv.ui.channelmenu.channel

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.ViewGroup
import com.lorranix.common.SchedulerProvider
import com.lorranix.common.extensions.disposeSafely
import com.lorranix.common.time.Profiler
import com.lorranix.ngtv.contracts.ParentalControl
import com.lorranix.ngtv.data.models.channel.ChannelItem
import com.lorranix.ngtv.domain.analytics.AppAnalytics
import com.lorranix.ngtv.mediateka.data.model.Genre
import com.lorranix.ngtv.mediateka.data.model.GenreChannelAdapter
import com.lorranix.ngtv.ui.channelmenu.ChannelMenuInteractor
import com.lorranix.ngtv.ui.channelmenu.ListProgramBundle
import com.lorranix.ngtv.ui.channelmenu.epg.EpgPagination
import com.lorranix.ngtv.ui.channelmenu.epg.mapper.EpgListItem
import com.lorranix.ngtv.ui.channelmenu.paidcontent.PaidContentView
import com.lorranix.ngtv.widgets.multileveldrawer.expandable.AdapterStub
import com.lorranix.ngtv.widgets.multileveldrawer.adapter.viewholder.ExpandableViewHolder
import com.lorranix.ngtv.widgets.multileveldrawer.presenter.PresenterListRelationship
import com.lorranix.ngtv.widgets.multileveldrawer.recyclerview.SelectorManager
import com.lorranix.ngtv.widgets.multileveldrawer.drawer.ExpandableListDrawer
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import ua.`in`.wifihouse.tv.R

/**
 * The parent, child, valueListener and multiLevelNavigationDrawer members used below are not
 * declared in this class and come from the PresenterListRelationship base.
 */
class ChannelPresenter(
    private val mainInteractor: ChannelMenuInteractor,
    private val parentalControlManager: ParentalControl.ParentalControlManager,
    private val schedulerProvider: SchedulerProvider,
    private val appAnalytics: AppAnalytics
) : PresenterListRelationship<ChannelItem, EpgListItem>() {

    private var updateCurrentProgramDisposable: Disposable? = null
    /**
     * The pending program-list load is disposed before each new load starts, so a slow response
     * for an earlier channel cannot overwrite a newer channel's list.
     */
    private var downloadListProgramsDisposable: Disposable? = null
    /**
     * The next three subscriptions are started together by subscribeOnPeriodicChannelListUpdates
     * and are disposed and nulled together in beforeCloseParent.
     */
    private var restrictedModeYUpdatesDisposable: Disposable? = null
    private var selectedChannelDisposable: Disposable? = null
    private var updateChannelItemDisposable: Disposable? = null
    /**
     * Follows the current bundle's state provider so that the child's selection tracks later
     * position changes.
     */
    private var retrieveListProgramsDisposable: Disposable? = null
    /**
     * The bundle currently shown in the child; it is released when setupChild replaces it or when
     * closeChild runs.
     */
    private var currentlistProgramBundle: ListProgramBundle? = null
    private var expandedChannel: ChannelItem? = null
    /**
     * Called with the genre when a GenreChannelAdapter item is clicked, d-pad clicked or expanded,
     * always after the drawer is hidden.
     */
    var mediatekaOpenListener: ((Genre) -> Unit)? = null

    fun setChannelLevel(level: ExpandableListDrawer<ChannelItem>) {
        parent = level
    }

    fun setEpgLevel(level: ExpandableListDrawer<EpgListItem>) {
        child = level
    }

    fun setPaidContentView(view: PaidContentView) {
        valueListener = view
    }

    override fun expandChild() {
    }

    /**
     * Closing the child also disposes its subscriptions; the parent is then switched to expand
     * mode 4 and its detail is hidden.
     */
    override fun returnBackFromChild() {
        closeChild()
        parent.selectorManager.setExpandMode(4)
        parent.hideDetail()
    }

    /**
     * Re-selects the channel the interactor reports as playing, so the list opens on it, and
     * starts the update subscriptions that beforeCloseParent stops.
     */
    override fun beforeOpenParent() {
        applyMarginHeader()
        parent.resetSelector()
        parent.setSelectedItem(mainInteractor.selectedChannel)
        parent.selectorManager.setExpandMode(2)
        subscribeOnPeriodicChannelListUpdates()
    }

    override fun beforeCloseParent() {
        closeChild()
        restrictedModeYUpdatesDisposable.disposeSafely()
        restrictedModeYUpdatesDisposable = null
        updateChannelItemDisposable.disposeSafely()
        updateChannelItemDisposable = null
        selectedChannelDisposable.disposeSafely()
        selectedChannelDisposable = null
    }

    /**
     * Unlike returnBackFromChild, this also clears the parent's items.
     */
    override fun shouldCloseOwnChild() {
        closeChild()
        parent.selectorManager.setExpandMode(4)
        parent.clearItems()
    }

    /**
     * The child is opened, and the analytics event logged, only when the child was closed, so
     * clicking another channel while a list is shown just reloads it. Focus moves to the child
     * before the load starts, and the loading state appears there. The header margin is removed
     * while the child is visible.
     */
    override fun onClickItemParent(
        item: ChannelItem,
        viewHolder: ExpandableViewHolder<ChannelItem>,
        selectorManager: SelectorManager<ChannelItem>
    ) {
        if (item is GenreChannelAdapter) {
            multiLevelNavigationDrawer.hide()
            mediatekaOpenListener?.invoke(item.genre)
            return
        }
        selectorManager.setExpandedItem(item)
        selectorManager.setExpandMode(4)
        expandedChannel = item
        if (!child.isOpen()) {
            appAnalytics.logEventViewingListEpg()
            openChild()
        }
        parent.clearSelector()
        child.requestFocus()
        downloadAndSetDataToChild(item)
        deapplyMarginHeader()
    }

    /**
     * Only an expanded channel causes the child to close. For example, with channel A selected and
     * B expanded, losing focus clears B, moves focus to A and closes B's program list.
     */
    override fun onLoseFocusItemParent(
        item: ChannelItem,
        viewHolder: ExpandableViewHolder<ChannelItem>,
        selectorManager: SelectorManager<ChannelItem>
    ) {
        if (selectorManager.hasExpanded()) {
            selectorManager.clearExpanded()
            if (selectorManager.getSelectedItem() != null) selectorManager.setFocusedItem(
                selectorManager.getSelectedItem()
            )
            closeChild()
        }

        viewHolder.onCollapsed()
        applyMarginHeader()
        parent.resetSelector()
    }

    override fun onFocusParent(
        item: ChannelItem,
        viewHolder: ExpandableViewHolder<ChannelItem>,
        selectorManager: SelectorManager<ChannelItem>
    ) {
        // The expanded check comes first, so an item that is both expanded and selected gets the
        // expanded look.
        when (item) {
            selectorManager.getExpandedItem() -> {
                viewHolder.onExpanded()
            }
            selectorManager.getSelectedItem() -> {
                viewHolder.returnToBack()
            }
            else -> viewHolder.refresh()
        }
    }

    /**
     * The first press on a channel that is not playing selects it and switches playback but keeps
     * the drawer open. A second press matches mainInteractor.selectedChannel and takes the first
     * branch, which closes the parent and hides the drawer.
     */
    override fun onDpadClickItemParent(
        item: ChannelItem,
        viewHolder: ExpandableViewHolder<ChannelItem>,
        selectorManager: SelectorManager<ChannelItem>
    ) {
        if (item is GenreChannelAdapter) {
            multiLevelNavigationDrawer.hide()
            mediatekaOpenListener?.invoke(item.genre)
            return
        }

        if (item.isFilm) {
            showPaidContentInfo(item, viewHolder, selectorManager)
            return
        }

        if (item == mainInteractor.selectedChannel) {
            mainInteractor.setSelectedChannel(item)
            parent.close()
            multiLevelNavigationDrawer.hide()
        } else {
            selectorManager.selectItem(item)

            viewHolder.setExpanded(true)
            mainInteractor.setSelectedChannel(item)
        }
    }

    /**
     * Any open program list is closed before the film check, so the paid-content view never
     * appears next to a program list. Unlike the d-pad path, the equality test uses the selector's
     * selected item, and it only hides the drawer without closing the parent.
     */
    override fun onExpandParent(
        item: ChannelItem,
        viewHolder: ExpandableViewHolder<ChannelItem>,
        selectorManager: SelectorManager<ChannelItem>
    ) {
        if (item is GenreChannelAdapter) {
            multiLevelNavigationDrawer.hide()
            mediatekaOpenListener?.invoke(item.genre)
            return
        }

        if (child.isOpen()) closeChild()

        if (item.isFilm) {
            showPaidContentInfo(item, viewHolder, selectorManager)
            return
        }

        viewHolder.setExpanded(true)

        if (item == selectorManager.getSelectedItem()) {
            mainInteractor.setSelectedChannel(item)
            multiLevelNavigationDrawer.hide()
        } else {
            selectorManager.selectItem(item)
            mainInteractor.setSelectedChannel(item)
        }
    }


    @SuppressLint("CheckResult")
    private fun downloadAndSetDataToChild(channelItem: ChannelItem) {
        channelItem.id ?: return
        child.showLoading()
        val profiler = Profiler(TAG)
        // The loading state stays until setupChild runs; a failed load empties the list and hides
        // the loading state.
        downloadListProgramsDisposable.disposeSafely()
        downloadListProgramsDisposable = mainInteractor.getListEpgItemForChannel(channelItem)
            .observeOn(schedulerProvider.mainThread())
            .subscribe({
                setupChild(it)
                profiler.log("Download EpgList")
            }, {
                child.setItems(emptyList())
                child.hideLoading()
            })
    }

    /**
     * item.id must be non-null here, because the Bundle key "channel_id" is filled with a non-null
     * assertion. The paid-content view is cleared and refreshed before it receives the new data.
     */
    private fun showPaidContentInfo(
        item: ChannelItem,
        viewHolder: ExpandableViewHolder<ChannelItem>,
        selectorManager: SelectorManager<ChannelItem>
    ) {
        multiLevelNavigationDrawer.findViewById<ViewGroup>(0)?.let {
            if (it is ExpandableListDrawer<*>) {
                if (it.isOpen()) {
                    it.close()
                }
            }
        }

        valueListener.clearData()
        valueListener.refresh()
        val bundle = Bundle()
        bundle.putInt("channel_id", item.id!!)
        valueListener.setData(bundle)
        selectorManager.setExpandedItem(item)
        selectorManager.setExpandMode(4)
        expandedChannel = item
        deapplyMarginHeader()
        viewHolder.onExpanded()
    }

    /**
     * Shows a new bundle: it releases the previous one, fills the child, binds pagination, sets
     * the initial focus and then subscribes for later position updates.
     */
    private fun setupChild(listProgramBundle: ListProgramBundle) {
        currentlistProgramBundle?.release()
        currentlistProgramBundle = listProgramBundle
        child.setItems(listProgramBundle.items)
        child.pagination?.let { (it as EpgPagination).bind(listProgramBundle) }

        // An override position wins unless it is -1. For example, override -1 with default 7
        // focuses 7, and override 3 focuses 3. When the provider has no value yet, no initial
        // focus is set.
        listProgramBundle.stateProvider().value()?.also { programPosition ->
            if (programPosition.overridePosition() != -1) {
                setupChildFocus(programPosition.overridePosition())
            } else {
                setupChildFocus(programPosition.defaultPosition())
            }
        }
        // The list shown by downloadAndSetDataToChild's showLoading comes back with its items.
        if (child.isOpen()) {
            child.hideLoading()
            child.requestFocus()
        }

        // Only the newest bundle drives the child's selection. The selection is refreshed only
        // when the position differs, which avoids redundant expanded-view refreshes.
        retrieveListProgramsDisposable.disposeSafely()
        retrieveListProgramsDisposable = listProgramBundle.stateProvider()
            .subscribeOn(schedulerProvider.ioThread())
            .observeOn(schedulerProvider.mainThread())
            .subscribeBy(onNext = { programPosition ->
                val position = if (programPosition.overridePosition() != -1) {
                    programPosition.overridePosition()
                } else {
                    programPosition.defaultPosition()
                }
                if (child.selectorManager.getSelectedPosition() != position) {
                    child.selectorManager.selectPosition(position)
                    child.selectorManager.refreshExpandedView()
                }
            })
    }


    /**
     * A position of -1 leaves the selector in mode 5 with nothing selected. Any other position is
     * selected and the selector switches to mode 2.
     */
    private fun setupChildFocus(position: Int) {
        child.selectorManager.setExpandMode(5)
        if (position == -1) {
            child.selectorManager.setExpandMode(5)
        } else {
            child.selectorManager.selectPosition(position)
            child.selectorManager.setExpandMode(2)
        }
    }

    /**
     * The views and pagination are reset and the child is closed first. Then the bundle is
     * released and every child-related subscription is disposed, so no late emission touches the
     * closed list.
     */
    private fun closeChild() {
        valueListener?.reset()
        child.pagination?.reset()
        child.close()
        currentlistProgramBundle?.release()
        retrieveListProgramsDisposable.disposeSafely()
        retrieveListProgramsDisposable = null
        downloadListProgramsDisposable.disposeSafely()
        downloadListProgramsDisposable = null
        updateCurrentProgramDisposable.disposeSafely()
        updateCurrentProgramDisposable = null
    }

    private fun openChild() {
        child.open()
    }

    /**
     * The header's right margin is applied while only the parent list is active and is set back to
     * 0 by deapplyMarginHeader when the child or the paid-content view takes over.
     */
    private fun applyMarginHeader() {
        multiLevelNavigationDrawer.headerInteractor.setRightMargin(multiLevelNavigationDrawer.resources.getDimensionPixelOffset(R.dimen.default_menu_margin_for_arrow))
    }

    private fun deapplyMarginHeader() {
        multiLevelNavigationDrawer.headerInteractor.setRightMargin(0)

    }

    /**
     * EPG updates and parental-control status changes each rebind every parent row. Because a
     * non-null payload is passed, the adapter receives it in onBindViewHolder's payload list
     * rather than doing a plain full rebind. Selected-channel changes mark the row selected and
     * expanded, but only while the parent is open.
     */
    private fun subscribeOnPeriodicChannelListUpdates() {
        updateChannelItemDisposable = mainInteractor.epgHolder.epgUpdatesObservable
            .subscribeOn(schedulerProvider.ioThread())
            .observeOn(schedulerProvider.mainThread())
            .subscribe {
                parent.adapter.notifyItemRangeChanged(
                    0,
                    parent.adapter.itemCount,
                    AdapterStub()
                )
            }
        restrictedModeYUpdatesDisposable = parentalControlManager.observeStatus()
            .subscribeOn(schedulerProvider.ioThread())
            .observeOn(schedulerProvider.mainThread())
            .subscribe {
                parent.adapter.notifyItemRangeChanged(
                    0,
                    parent.adapter.itemCount,
                    AdapterStub()
                )
            }
        selectedChannelDisposable = mainInteractor.flowableSelectedChannel
            .subscribeOn(schedulerProvider.ioThread())
            .observeOn(schedulerProvider.mainThread())
            .subscribe {
                if (parent.isOpen()) {
                    parent.setSelectedItem(it)
                    parent.setItemExpanded(it, true)
                }
            }
    }

    companion object {
        /**
         * Used as the Profiler name for the program-list load timing.
         */
        private val TAG = ChannelPresenter::class.java.simpleName
    }
}
