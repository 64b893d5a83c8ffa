/*
 * Shows the category page of the portrait channel menu and keeps it in step with the interactor.
 * On show, it loads cached categories at once, or shows loading and polls every 200 ms until both
 * a category list and a selected category exist. Two debounced subscriptions reload the list when
 * favorite or blocked channel updates arrive. A click stores the chosen category, notifies the
 * open and tab listeners, then hides the page. Hiding clears the adapter and disposes all three
 * subscriptions; each show overwrites their fields, so hiding should come between shows.
 */
package com.lorranix.ngtv.ui.portraitmenu.presenters

import com.lorranix.common.SchedulerProvider
import com.lorranix.common.extensions.disposeSafely
import com.lorranix.common.extensions.isNotNull
import com.lorranix.common.extensions.isNull
import com.lorranix.ngtv.data.models.categories.BlockedCategory
import com.lorranix.ngtv.data.models.categories.Category
import com.lorranix.ngtv.data.models.categories.FavoritesCategory
import com.lorranix.ngtv.ui.channelmenu.ChannelMenuInteractor
import com.lorranix.ngtv.ui.portraitmenu.ChanelMenuPortraitContract
import com.lorranix.ngtv.widgets.multileveldrawer.adapter.viewholder.ExpandableViewHolder
import com.lorranix.ngtv.widgets.multileveldrawer.recyclerview.SelectorManager
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import java.util.concurrent.TimeUnit

class CategoryPresenterPort(
    private val interactor: ChannelMenuInteractor,
    private val actionToOpen: ChanelMenuPortraitContract.ActionToOpenListener,
    private val schedulerProvider: SchedulerProvider
) : PresenterBasePort<Category>() {

    private var firstInitDisposable: Disposable? = null
    private var blockedChannelDisposable: Disposable? = null
    private var favoriteChannelDisposable: Disposable? = null

    override fun beforeShowPage(openingByTab: Boolean) {
        var cache = interactor.listCategory

        // Data is only usable when the list is non-empty and a selection exists, so either gap
        // sends the page into polling.
        if (cache == null || cache.isEmpty() || interactor.selectedCategory.isNull()) {
            parent.showLoading()
            // опрашиваем интерактор, пока не появятся категории и выбранная категория
            firstInitDisposable = Observable.interval(0, 200, TimeUnit.MILLISECONDS)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.mainThread()).subscribe {
                    // The cache is read again on every tick because the interactor may fill its
                    // list after polling starts.
                    cache = interactor.listCategory
                    cache?.let { channelList ->
                        if (channelList.isNotEmpty() && interactor.selectedCategory.isNotNull()) {
                            setData(channelList, interactor.selectedCategory!!)
                            // Polling stops after the first successful fill, so setData runs once
                            // per show.
                            firstInitDisposable.disposeSafely()
                        }
                    }
                }
        } else {
            // Reaching this branch means the selection was non-null at the check, which the
            // non-null assertion relies on.
            cache?.let { setData(it, interactor.selectedCategory!!) }
        }

        // Each update is destructured; only its second value, isEmpty, is used. Bursts within 200
        // ms collapse into the last update before the list is touched.
        favoriteChannelDisposable = interactor.favoriteChannelsUpdate
            .subscribeOn(schedulerProvider.io())
            .debounce(200, TimeUnit.MILLISECONDS)
            .observeOn(schedulerProvider.mainThread())
            .subscribeBy(onNext = { (_, isEmpty) ->
                //обновляем список категорий только если категория избранного была в списке и её больше нет, или её до этого не было, а сейчас она есть
                if (parent.adapter.data.firstOrNull { it is FavoritesCategory } == null && isEmpty || parent.adapter.data.firstOrNull { it is FavoritesCategory } != null && !isEmpty) {
                    parent.setItems(interactor.listCategory)
                }
            })
        blockedChannelDisposable = interactor.blockedChannelsUpdate
            .subscribeOn(schedulerProvider.io())
            .debounce(200, TimeUnit.MILLISECONDS)
            .observeOn(schedulerProvider.mainThread())
            .subscribeBy(onNext = { (_, isEmpty) ->
                //обновляем список категорий только если категория заблокированных была в списке и её больше нет, или её до этого не было, а сейчас она есть
                if (parent.adapter.data.firstOrNull { it is BlockedCategory } == null && isEmpty || parent.adapter.data.firstOrNull { it is BlockedCategory } != null && !isEmpty) {
                    parent.setItems(interactor.listCategory)
                }
            })
    }

    override fun onClickItem(
        item: Category,
        viewHolder: ExpandableViewHolder<Category>,
        selectorManager: SelectorManager<Category>
    ) {
        interactor.selectedCategory = item
        actionToOpen.onActionToOpen(1, item)
        menuView.getTabChangeListener().onTabChanged(item.name)
        // The page is torn down right after the selection is handed off, which also cancels
        // pending polling and update handling.
        this.beforeHidePage()
    }

    override fun beforeHidePage() {
        parent.adapter.clearItems()
        firstInitDisposable.disposeSafely()
        firstInitDisposable = null
        favoriteChannelDisposable.disposeSafely()
        favoriteChannelDisposable = null
        blockedChannelDisposable.disposeSafely()
        blockedChannelDisposable = null
        // Clearing the selection lets the next show pick it again from the interactor.
        selectedItem = null
    }

    /**
     * Items are set before selectItem so the selected category is already in the adapter.
     */
    fun setData(items: List<Category>, selectedItem: Category) {
        parent.hideLoading()
        parent.setItems(items)
        selectItem(selectedItem, true)
    }
}
