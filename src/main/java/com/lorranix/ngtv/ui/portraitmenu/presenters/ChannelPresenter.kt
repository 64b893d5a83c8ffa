/*
 * Runs the channel page of a portrait menu. When the page is shown, it polls until the chosen
 * category has channels, fills the adapter and restores the selected channel. It then subscribes
 * to EPG, parental-control and selected-channel streams that redraw or reselect rows. Favorite and
 * blocked updates add or remove rows only when the shown category has the matching type; otherwise
 * they just redraw the row. beforeHidePage disposes all six subscriptions and clears the temporary
 * state, so beforeShowPage must run again before the page is reused.
 */
package com.lorranix.ngtv.ui.portraitmenu.presenters

import com.lorranix.common.SchedulerProvider
import com.lorranix.common.extensions.disposeSafely
import com.lorranix.common.extensions.isNotNull
import com.lorranix.ngtv.contracts.ParentalControl
import com.lorranix.ngtv.data.models.categories.BlockedCategory
import com.lorranix.ngtv.data.models.categories.Category
import com.lorranix.ngtv.data.models.categories.FavoritesCategory
import com.lorranix.ngtv.data.models.channel.ChannelItem
import com.lorranix.ngtv.domain.epg.EpgHolder
import com.lorranix.ngtv.ui.channelmenu.ChannelMenuInteractor
import com.lorranix.ngtv.ui.portraitmenu.ChanelMenuPortraitContract
import com.lorranix.ngtv.widgets.multileveldrawer.expandable.AdapterStub
import com.lorranix.ngtv.widgets.multileveldrawer.adapter.viewholder.ExpandableViewHolder
import com.lorranix.ngtv.widgets.multileveldrawer.recyclerview.SelectorManager
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import timber.log.Timber
import java.util.concurrent.TimeUnit
import ua.`in`.wifihouse.tv.R

class ChannelPresenter(
  private val mainInteractor: ChannelMenuInteractor,
  private val parentalControlManager: ParentalControl.ParentalControlManager,
  private val actionToOpen: ChanelMenuPortraitContract.ActionToOpenListener,
  private val schedulerProvider: SchedulerProvider
) : PresenterBasePort<ChannelItem>() {

  private var selectedChannelDisposable: Disposable? = null
  private var restrictedModeUpdatesDisposable: Disposable? = null
  private var updateChannelItemDisposable: Disposable? = null
  private var firstInitDisposable: Disposable? = null
  private var blockedChannelDisposable: Disposable? = null
  private var favoriteChannelDisposable: Disposable? = null
  /**
   * The last channel clicked or received from the interactor stream. It filters repeated
   * selections and feeds the paid-content check after the first EPG update.
   */
  private var tempChannel: ChannelItem? = null
  /**
   * The category whose channels are listed. Its type decides whether favorite and blocked updates
   * change the list itself.
   */
  private var tempSelectedCategory: Category? = null

  val TAG = ChannelPresenter::class.simpleName

  override fun onClickItem(
    item: ChannelItem,
    viewHolder: ExpandableViewHolder<ChannelItem>,
    selectorManager: SelectorManager<ChannelItem>
  ) {
    // Stored before the interactor is told, so if that channel comes back through
    // flowableSelectedChannel, the inequality check there skips a second selectItem.
    tempChannel = item
    mainInteractor.setSelectedChannel(item)
    selectItem(item, false)
  }

  override fun onExpandItem(
    item: ChannelItem,
    viewHolder: ExpandableViewHolder<ChannelItem>,
    selectorManager: SelectorManager<ChannelItem>
  ) {
    actionToOpen.openAction(2, item)
    // Opening action 2 leaves this page, so its subscriptions and temporary state are torn down
    // here.
    beforeHidePage()
  }

  override fun beforeShowPage(openingByTab: Boolean) {
    super.beforeShowPage(openingByTab)
    // The current selection is used only when it is a Category; anything else, including null,
    // falls back to the interactor's parentCategory.
    tempSelectedCategory =
      if (!selectedItem.isNotNull() || selectedItem !is Category) mainInteractor.parentCategory else selectedItem as Category
    parent.showLoading()
    // On the first EPG update, every row is redrawn and tab 2 is re-evaluated for the held
    // channel, because EPG data may have been missing when the rows were bound.
    mainInteractor.epgHolder.onFirstUpdateListener = (object : EpgHolder.OnFirstUpdateListener {
      override fun onUpdate() {
        parent.adapter.notifyDataSetChanged()
        if (null != tempChannel) showPaidContentInfo(tempChannel!!)
      }
    })

    // Polls until the channel list of the selected category is available
    firstInitDisposable = Observable.interval(0, 200, TimeUnit.MILLISECONDS)
      .subscribeOn(schedulerProvider.io())
      .observeOn(schedulerProvider.ui())
      .subscribe({
        // A null category or a null or empty channel list leaves this tick empty, and the next
        // tick comes 200 ms later.
        if (null != tempSelectedCategory
          && !mainInteractor.getListChannelsForCategory(tempSelectedCategory!!).isNullOrEmpty()
        ) {

          menuView.tabChangeListener.selectTab(tempSelectedCategory!!.name)
          parent.setItems(mainInteractor.getListChannelsForCategory(tempSelectedCategory!!))

          if (null != mainInteractor.selectedChannel) {
            selectItem(mainInteractor.selectedChannel!!, true)
          }
          subscribeOnPeriodicChannelListUpdates()
          parent.hideLoading()
          // Disposing from inside its own onNext stops the polling after the first successful
          // fill.
          disposeSafely(firstInitDisposable)
        }
        // This runs after every tick, including the successful one, so later ticks and the
        // favorite and blocked handlers see parentCategory.
        tempSelectedCategory = mainInteractor.parentCategory
      }, {
        Timber.e(TAG + "" + it)
      })

    favoriteChannelDisposable = mainInteractor.favoriteChannelsUpdate
      .subscribeOn(schedulerProvider.io())
      .debounce(200, TimeUnit.MILLISECONDS)
      .observeOn(schedulerProvider.ui())
      .subscribe({
        // second true means the channel was added, false means it was removed. When the list is
        // favorites, removing its last channel opens action 0 and closes this page.
        if (!it.second && tempSelectedCategory is FavoritesCategory) {
          parent.adapter.removeItem(it.first)
          if (parent.adapter.itemCount == 0) {
            actionToOpen.openAction(0, Any())
            beforeHidePage()
          }
        } else if (it.second && tempSelectedCategory is FavoritesCategory) {
          parent.adapter.addItem(it.first)
        } else {
          // For other categories, only the affected row is rebound.
          parent.adapter.notifyItemChanged(parent.adapter.positionOf(it.first))
        }
      }, {
        Timber.e(TAG + "" + it)
      })

    blockedChannelDisposable = mainInteractor.blockedChannelsUpdate
      .subscribeOn(schedulerProvider.io())
      .debounce(200, TimeUnit.MILLISECONDS)
      .observeOn(schedulerProvider.ui())
      .subscribe({
        // Works the same as the favorites handler, but only while the blocked category is shown.
        if (!it.second && tempSelectedCategory is BlockedCategory) {
          parent.adapter.removeItem(it.first)
          if (parent.adapter.itemCount == 0) {
            actionToOpen.openAction(0, Any())
            beforeHidePage()
          }
        } else if (it.second && tempSelectedCategory is BlockedCategory) {
          parent.adapter.addItem(it.first)
        } else {
          parent.adapter.notifyItemChanged(parent.adapter.positionOf(it.first))
        }
      }, {
        Timber.e(TAG + "" + it)
      })
  }

  fun showPaidContentInfo(channelItem: ChannelItem) {
    // Tab 2 needs a non-null epgId plus either EPG data or the paid flag. For example, a paid
    // channel with a null epgId still leaves the tab disabled.
    menuView.setTabEnabled(
      2,
      channelItem.epgId != null &&
              (mainInteractor.epgHolder.hasEpgForChannel(channelItem) || channelItem.isPaid)
    )
  }

  override fun beforeHidePage() {
    menuView.tabChangeListener.setTitle(R.string.tab_channel)
    disposeSafely(updateChannelItemDisposable)
    updateChannelItemDisposable = null
    disposeSafely(restrictedModeUpdatesDisposable)
    restrictedModeUpdatesDisposable = null
    disposeSafely(selectedChannelDisposable)
    selectedChannelDisposable = null
    disposeSafely(firstInitDisposable)
    firstInitDisposable = null
    // With the selection cleared, the next show falls back to parentCategory unless a category is
    // selected again.
    selectedItem = null
    tempChannel = null
    disposeSafely(favoriteChannelDisposable)
    favoriteChannelDisposable = null
    disposeSafely(blockedChannelDisposable)
    blockedChannelDisposable = null
    tempSelectedCategory = null
    // Detaching the listener stops a late first EPG update from touching the hidden page.
    mainInteractor.epgHolder.onFirstUpdateListener = null
  }

  private fun subscribeOnPeriodicChannelListUpdates() {
    // Each EPG emission rebinds rows 0 through itemCount with an AdapterStub payload, so rows
    // update in place instead of being fully rebound.
    updateChannelItemDisposable = mainInteractor.epgHolder.epgUpdatesObservable
      .subscribeOn(schedulerProvider.io())
      .observeOn(schedulerProvider.ui())
      .subscribe { _ ->
        parent.adapter.notifyItemRangeChanged(
          0,
          parent.adapter.itemCount,
          AdapterStub()
        )
      }
    // Each change in parental-control status rebinds every row the same way.
    restrictedModeUpdatesDisposable = parentalControlManager.observeStatus()
      .subscribeOn(schedulerProvider.io())
      .observeOn(schedulerProvider.ui())
      .subscribe { _ ->
        parent.adapter.notifyItemRangeChanged(
          0,
          parent.adapter.itemCount,
          AdapterStub()
        )
      }
    // A channel is reselected only when the stream emits one different from the held channel,
    // which then becomes the new held channel.
    selectedChannelDisposable = mainInteractor.flowableSelectedChannel
      .subscribeOn(schedulerProvider.io())
      .observeOn(schedulerProvider.ui())
      .subscribe { channelItem ->
        if (channelItem != tempChannel) {
          tempChannel = channelItem
          selectItem(channelItem, true)
        }
      }
  }
}
