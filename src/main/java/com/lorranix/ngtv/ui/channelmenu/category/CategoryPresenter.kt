/*
 * Drives a two-level drawer: categories form the parent list and each category's channels form the
 * child list. The base relationship class invokes the parent-item callbacks, and they switch focus
 * and visibility between the two levels. The interactor holds the shared state: the current
 * category and the selected channel. Expanding a category opens and fades in the child level. The
 * header back button, through returnBackFromChild, fades the parent back in. Every callback reads
 * parent and child, so both level setters come first.
 */
package com.lorranix.ngtv.ui.channelmenu.category

import com.lorranix.ngtv.data.models.categories.Category
import com.lorranix.ngtv.data.models.channel.ChannelItem
import com.lorranix.ngtv.ui.channelmenu.ChannelMenuInteractor
import com.lorranix.ngtv.widgets.multileveldrawer.MultiLevelNavigationDrawer
import com.lorranix.ngtv.widgets.multileveldrawer.drawer.ExpandableListDrawer
import com.lorranix.ngtv.widgets.multileveldrawer.adapter.viewholder.ExpandableViewHolder
import com.lorranix.ngtv.widgets.multileveldrawer.header.HeaderInteractor
import com.lorranix.ngtv.widgets.multileveldrawer.presenter.PresenterListRelationship
import com.lorranix.ngtv.widgets.multileveldrawer.recyclerview.SelectorManager

open class CategoryPresenter(protected val interactor: ChannelMenuInteractor) : PresenterListRelationship<Category, ChannelItem>() {

    fun setCategoryLevel(level: ExpandableListDrawer<Category>) {
        parent = level
    }

    fun setChannelLevel(level: ExpandableListDrawer<ChannelItem>) {
        child = level
    }

    // Set when returning from the child list so the next parent focus keeps the current child items
    protected var skipUpdate = false

    override fun setMultiLevelNavigationDrawer(multiLevelNavigationDrawer: MultiLevelNavigationDrawer) {
        super.setMultiLevelNavigationDrawer(multiLevelNavigationDrawer)
        // Registers the header listener each time a drawer is attached, replacing any listener set
        // earlier.
        multiLevelNavigationDrawer.headerInteractor.setOnHeaderViewClickListener(object : HeaderInteractor.HeaderClickListener {
            override fun onBackClick() {
                // An open parent level is closed first. Otherwise the child list is active, so it
                // is reset and control returns to the category list.
                if (parent.isOpen()) {
                    parent.close()
                } else {
                    child.reset()
                    returnBackFromChild()
                }
            }

            override fun onCloseClick() {
                multiLevelNavigationDrawer.close()
            }

        })
    }

    override fun onExpandParent(item: Category, viewHolder: ExpandableViewHolder<Category>, selectorManager: SelectorManager<Category>) {
        selectorManager.select(item, viewHolder)
        selectorManager.setExpandMode(4)

        if (!child.isOpen()) {
            child.open()
        }

        // Stored so that returnBackFromChild and the focus-loss handler can restore this category
        // later.
        interactor.parentCategory = item

        child.focusFirstItem()
        // The parent fades out only after the child has taken focus, so focus never rests on a
        // hidden list.
        parent.fadeOut()
        child.fadeIn()
    }

    override fun onFocusParent(item: Category, viewHolder: ExpandableViewHolder<Category>, selectorManager: SelectorManager<Category>) {
        if (!skipUpdate) {
            // Focusing a new category rebuilds the channel list from it. The interactor's selected
            // channel is then marked, so moving between categories previews their channels.
            child.setItems(interactor.getListChannelsForCategory(item))
            child.setSelectedItem(interactor.selectedChannel)
        } else {
            skipUpdate = false
        }
        multiLevelNavigationDrawer.headerInteractor.setTitle(item.name)
        // Any other expanded row is collapsed first, so only the focused category is shown
        // expanded.
        selectorManager.collapseExpanded()
        viewHolder.expandAll()
    }

    override fun onLoseFocusItemParent(item: Category, viewHolder: ExpandableViewHolder<Category>, selectorManager: SelectorManager<Category>) {
        // The expanded category stays recorded as current when it loses focus. Any other row is
        // only redrawn.
        if (item == selectorManager.expandedItem) {
            viewHolder.onCollapsed()
            selectorManager.setExpandMode(4)
            interactor.parentCategory = item
        } else {
            viewHolder.refresh()
        }
    }

    override fun onDpadClickItemParent(item: Category, viewHolder: ExpandableViewHolder<Category>, selectorManager: SelectorManager<Category>) {
        // A D-pad click behaves exactly like expanding.
        onExpandParent(item, viewHolder, selectorManager)
    }


    /**
     * A touch click loads the category's channels without opening the child level or moving focus.
     */
    override fun onClickItemParent(item: Category, viewHolder: ExpandableViewHolder<Category>, selectorManager: SelectorManager<Category>) {
        selectorManager.select(item, viewHolder)

        interactor.parentCategory = item
        multiLevelNavigationDrawer.headerInteractor.setTitle(item.name)
        child.setItems(interactor.getListChannelsForCategory(item))
        child.setSelectedItem(interactor.selectedChannel)
        parent.fadeIn()
    }

    override fun returnBackFromChild() {
        // This is set before any focus is requested here, so the next parent focus callback keeps
        // the child items.
        skipUpdate = true
        if (!parent.isOpen()) {
            parent.open()
        }
        parent.fadeIn()
        child.fadeOut()

        parent.run {
            // With a D-pad, focus returns to the parent list at the current category. In touch
            // mode the category is only highlighted and the child drops focus.
            if (!isInTouchMode) {
                selectorManager.setExpandedItem(interactor.parentCategory)
                requestFocus()
                resetSelector()
            } else {
                selectorManager.setExpandedItem(interactor.parentCategory)
                selectorManager.highlightItem(interactor.parentCategory)
                child.clearFocus()
            }
        }
    }

    override fun expandChild() {
        // Closing the parent also shows the back button, through beforeCloseParent.
        parent.close()
    }

    override fun beforeCloseParent() {
        multiLevelNavigationDrawer.headerInteractor.showBackButton()
    }

    override fun beforeOpenParent() {
        multiLevelNavigationDrawer.headerInteractor.hideBackButton()
    }

    override fun shouldCloseOwnChild() {
        child.close()
    }
}
