/*
 * Runs the EPG page of the portrait channel menu. Before the page shows, it picks a channel, loads
 * that channel's program bundle through the interactor, fills the parent list, and keeps the
 * selection in step with the bundle's state stream. While the page is shown it also follows the
 * interactor's selected-channel stream. The current bundle and three subscriptions are shared
 * state, and beforeHidePage disposes or releases all of them. Clicking a catch-up row plays its
 * program, and expanding a row opens action 3 with that program.
 */
package com.lorranix.ngtv.ui.portraitmenu.presenters

import com.lorranix.common.SchedulerProvider
import com.lorranix.common.extensions.disposeSafely
import com.lorranix.common.extensions.isNotNull
import com.lorranix.ngtv.data.models.channel.ChannelItem
import com.lorranix.ngtv.data.models.epg.Program
import com.lorranix.ngtv.ui.channelmenu.ChannelMenuInteractor
import com.lorranix.ngtv.ui.channelmenu.ListProgramBundle
import com.lorranix.ngtv.ui.channelmenu.epg.EpgPagination
import com.lorranix.ngtv.ui.channelmenu.epg.mapper.EpgListItem
import com.lorranix.ngtv.ui.portraitmenu.ChanelMenuPortraitContract
import com.lorranix.ngtv.widgets.multileveldrawer.adapter.viewholder.ExpandableViewHolder
import com.lorranix.ngtv.widgets.multileveldrawer.recyclerview.SelectorManager
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import ua.`in`.wifihouse.tv.R
import java.util.concurrent.TimeUnit

class EpgPresenterPort(
    private val interactor: ChannelMenuInteractor,
    private val actionToOpen: ChanelMenuPortraitContract.ActionToOpenListener,
    private val schedulerProvider: SchedulerProvider
) : PresenterBasePort<EpgListItem>() {
    /**
     * The bundle whose items are on screen. It is released before being replaced or cleared, so
     * only one bundle is held at a time.
     */
    private var currentlistProgramBundle: ListProgramBundle? = null
    private var selectedChannelDisposable: Disposable? = null
    private var downloadListProgramsDisposable: Disposable? = null
    private var updateCurrentProgramDisposable: Disposable? = null
    /**
     * The latest channel from flowableSelectedChannel. After a load it is compared with the loaded
     * channel for the selectTab flag, and on hide it is checked against epgHolder.
     */
    private var tempSelectedChannel: ChannelItem? = null

    override fun onClickItem(
        item: EpgListItem,
        viewHolder: ExpandableViewHolder<EpgListItem>,
        selectorManager: SelectorManager<EpgListItem>
    ) {
        // Rows without catch-up ignore clicks.
        if (item.hasCatchUp()) {
            item.program?.let { program ->
                tryPlayProgram(program)
                selectItem(item, false)
            }
        }
    }


    override fun onExpandItem(
        item: EpgListItem,
        viewHolder: ExpandableViewHolder<EpgListItem>,
        selectorManager: SelectorManager<EpgListItem>
    ) {
        item.program?.let { actionToOpen.openAction(3, it) }
    }


    private fun downloadAndSetDataToChild(channelItem: ChannelItem) {
        // A channel without an id is skipped and the current list stays as it is.
        if (channelItem.id == null) return
        parent.clearAll()
        // Any earlier load is cancelled, so a late reply for a previous channel cannot overwrite
        // this one.
        downloadListProgramsDisposable.disposeSafely()

        downloadListProgramsDisposable = interactor.getListEpgItemForChannel(channelItem)
            .observeOn(schedulerProvider.mainThread())
            .subscribe({ bundle ->
                if (bundle.items.isNullOrEmpty()) {
                    showMsgNoEpg()
                    return@subscribe
                }
                setupProgramBundle(bundle)
                parent.hideLoading()
                menuView.tabChangeListener.onTabChanged(channelItem.title)
                menuView.selectTab(2, channelItem == tempSelectedChannel)
                // Clearing selectedItem lets later channel updates in beforeShowPage trigger
                // reloads.
                selectedItem = null
            }, { showMsgNoEpg() })
    }

    private fun setupProgramBundle(listProgramBundle: ListProgramBundle) {
        currentlistProgramBundle?.release()
        currentlistProgramBundle = listProgramBundle
        parent.items = listProgramBundle.items
        parent.pagination?.let { (it as EpgPagination).setProgramBundle(listProgramBundle) }
        // -1 marks a position that is not set
        listProgramBundle.stateProvider.value?.let {
            // programPosition wins when set. For example, programPosition 5 with position 2
            // focuses row 5; programPosition -1 focuses row 2.
            if (it.programPosition != -1) {
                setupChildFocus(it.programPosition)
            } else {
                setupChildFocus(it.position)
            }
        }
        selectedChannelDisposable.disposeSafely()

        selectedChannelDisposable = listProgramBundle.stateProvider
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.mainThread())
            .subscribeBy(onNext = { position ->
                var targetPosition = position.position
                if (position.programPosition != -1) {
                    targetPosition = position.programPosition
                }

                if (parent.selectorManager.selectedPosition != targetPosition) {
                    parent.selectorManager.selectPosition(targetPosition)
                    parent.selectorManager.refreshExpandedView()
                }
            })
    }

    private fun setupChildFocus(position: Int) {
        // -1 means there is nothing to focus, so the selection is left alone.
        if (position != -1) {
            parent.selectorManager.selectPosition(position)
            // The selected row is collapsed first and then marked expanded through the parent.
            parent.selectorManager.collapseSelected()
            parent.setItemExpanded(
                parent.selectorManager.selectedItem,
                true
            )
        }
    }

    override fun beforeShowPage(openingByTab: Boolean) {
        // A ChannelItem held in selectedItem takes priority over the interactor's channel. With
        // neither, the no-EPG path runs and nothing is subscribed.
        val item = if (selectedItem.isNotNull() && selectedItem is ChannelItem) {
            selectedItem as ChannelItem
        } else {
            interactor.selectedChannel ?: run {
                showMsgNoEpg()
                return
            }
        }
        updateCurrentProgramDisposable.disposeSafely()

        updateCurrentProgramDisposable = interactor.flowableSelectedChannel
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.mainThread())
            .subscribe { channelItem ->
                if (selectedItem == null) {
                    downloadAndSetDataToChild(channelItem)
                }
                tempSelectedChannel = channelItem
            }

        // The explicit load runs after the subscription is set up.
        downloadAndSetDataToChild(item)
    }

    private fun showMsgNoEpg() {
        beforeHidePage()
        actionToOpen.openAction(1, Any())
    }

    override fun beforeHidePage() {
        menuView.tabChangeListener.setTitle(R.string.tab_program)
        parent.pagination?.reset()
        currentlistProgramBundle?.release()
        currentlistProgramBundle = null
        selectedChannelDisposable.disposeSafely()
        selectedChannelDisposable = null
        downloadListProgramsDisposable.disposeSafely()
        downloadListProgramsDisposable = null
        updateCurrentProgramDisposable.disposeSafely()
        updateCurrentProgramDisposable = null
        selectedItem = null
        // Tab 2 is selected with a flag saying whether the last seen channel has EPG data.
        tempSelectedChannel?.let {
            menuView.selectTab(2, interactor.epgHolder.hasEpgForChannel(it))
        }
        tempSelectedChannel = null
    }

    private fun tryPlayProgram(program: Program) {
        interactor.playProgram(program).subscribe { it: Boolean ->
            if (it) {
                // The list is redrawn only when playProgram reports true.
                parent.adapter.notifyDataSetChanged()
            }
        }
    }

    fun updateCurrentPlayingProgram() {
        // Waits one second off the main thread, then refreshes the current bundle on the main
        // thread. If no bundle is held, nothing happens.
        Single.just(true)
            .subscribeOn(schedulerProvider.io())
            .delay(1000, TimeUnit.MILLISECONDS)
            .observeOn(schedulerProvider.mainThread())
            .doOnSuccess { _ -> currentlistProgramBundle?.refresh() }
            .subscribe()
    }
}
