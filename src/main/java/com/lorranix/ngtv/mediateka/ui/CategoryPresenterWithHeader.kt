/*
 * Runs a two-level channel menu whose top strip holds extra entries (media library, Kinozal and a
 * divider) above the category list. When a category gets focus or is clicked, its rows go into the
 * level named `categoryLevel`. Channel rows come straight from the interactor. Genre rows are
 * fetched asynchronously and mapped to channel items. Kinozal and media-library entries can
 * instead be handed to an open listener, which closes the drawer. Focus between the strip and the
 * list is gated by `descendantFocusability`, and a single disposable tracks the pending genre
 * load.
 */
package com.lorranix.ngtv.mediateka.ui

import android.view.View
import android.view.ViewGroup
import com.lorranix.common.android.ResourceProvider
import com.lorranix.common.extensions.disposeSafely
import com.lorranix.common.ui.AppStorage
import com.lorranix.ngtv.data.models.categories.Category
import com.lorranix.ngtv.data.models.categories.DividerCategory
import com.lorranix.ngtv.data.models.categories.MediaAndTbCategory
import com.lorranix.ngtv.kinozal.KinozalCategory
import com.lorranix.ngtv.mediateka.MediatekaContract
import com.lorranix.ngtv.mediateka.data.model.Genre
import com.lorranix.ngtv.mediateka.share.isContainerFor
import com.lorranix.ngtv.misc.features.Features
import com.lorranix.ngtv.misc.features.FeaturesManager
import com.lorranix.ngtv.ui.channelmenu.ChannelMenuInteractor
import com.lorranix.ngtv.ui.channelmenu.category.CategoryPresenter
import com.lorranix.ngtv.widgets.multileveldrawer.adapter.viewholder.ExpandableViewHolder
import com.lorranix.ngtv.widgets.multileveldrawer.drawer.ExpandableListDrawer
import com.lorranix.ngtv.widgets.multileveldrawer.recyclerview.SelectorManager
import io.reactivex.disposables.Disposable
import ua.`in`.wifihouse.tv.R

class CategoryPresenterWithHeader(
  interactor: ChannelMenuInteractor,
  private val featuresManager: FeaturesManager,
  val resourceProvider: ResourceProvider,
  private val appStorage: AppStorage,
  private val mediatekaInteractor: MediatekaContract.MediatekaInteractor,
  val dialogManager: MediatekaContract.DialogManager,
) :
  CategoryPresenter(interactor) {
  /**
   * Stays null until `setHeaderView`, and while it is null `onArrowClick` leaves the strip
   * unfilled.
   */
  private var headerView: ExpandableListDrawer<Category>? = null

  /** The level of the chosen category's rows (channels, or media-library genres). */
  private val categoryLevel get() = child

  /** The category list itself. */
  private val childLevel get() = parent

  /**
   * Returns true when it handled opening the media library, so the drawer hides instead of loading
   * genres.
   */
  var mediatekaOpenListener: () -> Boolean = {
    false
  }
  var kinozalOpenListener: () -> Boolean = {
    false
  }

  /**
   * Holds the pending genre request. It is disposed before each new load, when switching to a
   * channel category and on back, so a late result cannot overwrite the rows.
   */
  var subscribeLoadMediateka: Disposable? = null

  /**
   * Built lazily and reused, so `updateLanguage` can rename the same instance that the strip
   * shows.
   */
  private val mediaAndTbCategory: MediaAndTbCategory by lazy {
    MediaAndTbCategory(resourceProvider.getString(R.string.mediateka_name))
  }

  private val kinozalCategory: KinozalCategory by lazy {
    KinozalCategory(resourceProvider.getString(R.string.kinozal_category_name))
  }

  private val dividerCategory: DividerCategory by lazy {
    DividerCategory()
  }

  override fun onClickItemParent(
    item: Category,
    viewHolder: ExpandableViewHolder<Category>,
    selectorManager: SelectorManager<Category>
  ) {
    // A Kinozal click is handed off only when the listener accepts it; otherwise it falls through
    // to normal selection.
    if (item is KinozalCategory && kinozalOpenListener.invoke()) {
      multiLevelNavigationDrawer.hide()
      return
    }

    selectorManager.select(item, viewHolder)

    selectorManager.setExpandMode(4)
    if (!categoryLevel.isOpened) {
      categoryLevel.open()
    }
    categoryLevel.fadeIn()
    categoryLevel.focusFirstItem()

    interactor.parentCategory = item
    childLevel.fadeOut()
  }

  override fun onExpandParent(
    item: Category,
    viewHolder: ExpandableViewHolder<Category>,
    selectorManager: SelectorManager<Category>
  ) {
    // Kinozal has no row level, so the arrow margin drops to 0 and the row level is hidden.
    if (item is KinozalCategory) {
      multiLevelNavigationDrawer.headerInteractor.setRightMargin(0)
      categoryLevel.hide()
    } else {
      categoryLevel.show()
      multiLevelNavigationDrawer.headerInteractor.setRightMargin(
        multiLevelNavigationDrawer.resources.getDimensionPixelOffset(
          R.dimen.default_menu_margin_for_arrow
        )
      )
      // `skipUpdate` is one-shot: a set flag skips exactly one reload and is then cleared, so the
      // next expansion loads rows again.
      if (!skipUpdate) {
        loadCategoryItems(viewHolder, item)
      } else {
        skipUpdate = false
      }
    }

    multiLevelNavigationDrawer.headerInteractor.setTitle(item.name)

    selectorManager.collapseExpanded()
    viewHolder.expandAll()
  }

  override fun onFocusParent(
    item: Category,
    viewHolder: ExpandableViewHolder<Category>,
    selectorManager: SelectorManager<Category>
  ) {
    selectorManager.select(item, viewHolder)
    multiLevelNavigationDrawer.headerInteractor.setTitle(item.name)

    interactor.parentCategory = item

    // The category list is closed before the drawer hides, or it stays marked open and a left
    // move from the channels never brings it back when the menu opens again.
    if (item is KinozalCategory && kinozalOpenListener.invoke()) {
      childLevel.close()
      multiLevelNavigationDrawer.hide()
      return
    }
    if (item is MediaAndTbCategory && mediatekaOpenListener.invoke()) {
      childLevel.close()
      multiLevelNavigationDrawer.hide()
      return
    }
    // Only reached for ordinary categories, or for special ones whose listener declined.
    loadCategoryItems(viewHolder, item)
    childLevel.fadeIn()
  }

  private fun loadCategoryItems(
    viewHolder: ExpandableViewHolder<Category>,
    category: Category
  ) {
    categoryLevel.show()
    // Genre path: `doOnSubscribe` clears rows and releases the holder before the request, and
    // `doFinally` restores the expanded state on success or error. An empty result leaves nothing
    // selected. Retry calls this method again, which disposes the previous subscription first.
    if (category is MediaAndTbCategory) {
      subscribeLoadMediateka?.disposeSafely()
      subscribeLoadMediateka =
        mediatekaInteractor.getListGenreExtended()
          .doOnSubscribe {
            viewHolder.onRelease()
            categoryLevel.setItems(listOf())
          }
          .doFinally { viewHolder.onExpanded() }
          .map { list -> list.map { Genre.toChannel(it, multiLevelNavigationDrawer.context) } }
          .doOnSuccess {
            categoryLevel.setItems(it)
            it.firstOrNull()?.let { first -> categoryLevel.setSelectedItem(first) }
          }
          .subscribe({}, { error ->
            dialogManager.showDialogError(
              error,
              resourceProvider.getString(R.string.retry) to {
                loadCategoryItems(
                  viewHolder,
                  category
                )
              }, resourceProvider.getString(R.string.close) to {
                multiLevelNavigationDrawer.hide()
              }
            )
          })
    } else {
      // The pending genre load is dropped so it cannot later replace these channel rows.
      subscribeLoadMediateka?.disposeSafely()
      categoryLevel.setItems(interactor.getListChannelsForCategory(category))
      categoryLevel.setSelectedItem(interactor.selectedChannel)
    }
  }

  /**
   * Closes the row level and resets the arrow margin that `onExpandParent` sets for non-Kinozal
   * categories.
   */
  override fun onHeaderAction() {
    categoryLevel.close()
    multiLevelNavigationDrawer.headerInteractor.setRightMargin(0)
  }

  override fun onArrowClick() {
    super.onArrowClick()

    if (headerView == null) return
    // With both features off, the strip keeps whatever items it already had.
    if (!featuresManager.isEnabled(
        Features.MEDIATEKA
      ) && !featuresManager.isEnabled(Features.KINOZAL)
    ) return

    val list = ArrayList<Category>()

    // Each `add(0, …)` inserts at the front, so the order is reversed. With all flags true the
    // list is [kinozal, media, divider]. With only Mediateka enabled it is [media, divider]. With
    // Kinozal enabled but the auth key false it is just [divider].
    list.add(0, dividerCategory)
    if (featuresManager.isEnabled(Features.MEDIATEKA)) {
      list.add(0, mediaAndTbCategory)
    }
    if (featuresManager.isEnabled(Features.KINOZAL)) {
      if (appStorage.getBoolean(AppStorage.megogoAuthEnabledKey)) {
        list.add(0, kinozalCategory)
      }
    }
    headerView?.setItems(list)
  }

  /**
   * The strip starts unfocusable and blocks its children, so D-pad focus reaches it only through
   * the up move in `onItemClick`.
   */
  fun setHeaderView(headerView: ExpandableListDrawer<Category>?) {
    this.headerView = headerView
    headerView?.isFocusable = false
    headerView?.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
  }

  override fun onBackClick() {
    subscribeLoadMediateka?.disposeSafely()
    // Re-blocks the strip so focus does not land in it after going back.
    headerView?.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
    super.onBackClick()
  }

  override fun onItemClick(keyCode: Int, view: View?) {
    // Up from outside a non-empty strip unblocks it and moves focus into it. Down from inside it
    // blocks the strip again and sends focus to the first list item. Any other key, or an empty
    // strip, does nothing.
    if (keyCode == View.FOCUS_UP && countItems(headerView) > 0 && headerView?.isContainerFor(view) == false) {
      headerView?.apply {
        descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
        focusNearest()
      }
      return
    }
    if (keyCode == View.FOCUS_DOWN && countItems(headerView) > 0 && headerView?.isContainerFor(view) == true) {
      headerView?.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
      childLevel?.focusFirstItem()
      return
    }
  }

  /**
   * Gives 0 when the drawer or its adapter is null, which turns off both focus moves.
   */
  private fun <T> countItems(drawer: ExpandableListDrawer<T>?): Int =
    drawer?.adapter?.itemCount ?: 0

  /**
   * Falls back to `resourceProvider` when the drawer has no context. This renames the cached
   * instances only, and the strip shows the new names once it rebinds them.
   */
  fun updateLanguage() {
    mediaAndTbCategory.name = (
      multiLevelNavigationDrawer.context?.getString(R.string.mediateka_name) ?: resourceProvider.getString(
        R.string.mediateka_name
      )
    )
    kinozalCategory.name = (
      multiLevelNavigationDrawer.context?.getString(R.string.kinozal_category_name) ?: resourceProvider.getString(
        R.string.kinozal_category_name
      )
    )
  }
}
