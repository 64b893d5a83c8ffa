package com.lorranix.ngtv.ui.portraitmenu.presenters

import com.lorranix.ngtv.widgets.multileveldrawer.adapter.StatefulExpandableAdapter
import com.lorranix.ngtv.widgets.multileveldrawer.drawer.ExpandableListDrawer
import com.lorranix.ngtv.widgets.multileveldrawer.recyclerview.ExpandState
import io.reactivex.disposables.Disposable

/**
 * A page of the portrait menu. Opening the page (clearSelection) runs beforeShowPage, leaving it
 * (onSelected) beforeHidePage; a tap on a row is onClickItem and its expansion onExpandItem.
 */
abstract class PresenterBasePort<T> : AbstractDrawerPresenter<T>() {

    /** The list of this page. */
    protected val parent: ExpandableListDrawer<T> get() = drawer

    open fun beforeShowPage(openingByTab: Boolean) {
    }

    abstract fun beforeHidePage()

    abstract fun onClickItem(item: T, viewHolder: StatefulExpandableAdapter<T>, selectorManager: ExpandState<T>)

    open fun onExpandItem(item: T, viewHolder: StatefulExpandableAdapter<T>, selectorManager: ExpandState<T>) {
        onClickItem(item, viewHolder, selectorManager)
    }

    override fun bindItem(item: T, adapter: StatefulExpandableAdapter<T>, state: ExpandState<T>) {
        onClickItem(item, adapter, state)
    }

    override fun onItemClicked(item: T, adapter: StatefulExpandableAdapter<T>, state: ExpandState<T>) {
        onExpandItem(item, adapter, state)
    }

    override fun clearSelection(isRestartClicked: Boolean) {
        super.clearSelection(isRestartClicked)
        beforeShowPage(isRestartClicked)
    }

    override fun onSelected() {
        beforeHidePage()
    }

    protected fun disposeSafely(disposable: Disposable?) {
        if (disposable != null && !disposable.isDisposed) disposable.dispose()
    }
}
