/*
 * Base for presenters that each drive one ExpandableListDrawer of T items. A subclass supplies
 * bindItem, and the shared ItemStateListener from getDrawerCallbacks sends drawer expand events to
 * onItemClicked and collapse events to bindItem. setDrawer must be called before selectItem or
 * clearSelection, because both read drawer directly. selectedItem is written by the owning menu
 * presenter.
 */
package com.lorranix.ngtv.ui.portraitmenu.presenters;

import com.lorranix.ngtv.ui.portraitmenu.ChanelMenuPortraitContract;
import com.lorranix.ngtv.widgets.multileveldrawer.adapter.StatefulExpandableAdapter;
import com.lorranix.ngtv.widgets.multileveldrawer.drawer.ExpandableListDrawer;
import com.lorranix.ngtv.widgets.multileveldrawer.recyclerview.ExpandState;
import com.lorranix.ngtv.widgets.multileveldrawer.recyclerview.ItemStateListener;

public abstract class AbstractDrawerPresenter<T> {
    /**
     * Typed Object rather than T because the owner stores a value from the previous page here,
     * such as a Category in the channel presenter.
     */
    protected Object selectedItem;

    protected ChanelMenuPortraitContract.PortraitMenuView menuView;

    protected ExpandableListDrawer<T> drawer;

    public void setMenuView(ChanelMenuPortraitContract.PortraitMenuView menuView) {
        this.menuView = menuView;
    }

    public abstract void bindItem(T item, StatefulExpandableAdapter<T> adapter, ExpandState<T> state);

    /**
     * Only expand and collapse are forwarded to overridable methods. Focus, select and deselect
     * events do nothing at this level.
     */
    private ItemStateListener<T> drawerCallbacks = new ItemStateListener<T>() {
        @Override
        public void onFocus(T item, StatefulExpandableAdapter<T> adapter, ExpandState<T> state) {
        }

        @Override
        public void onExpand(T item, StatefulExpandableAdapter<T> adapter, ExpandState<T> state) {
            onItemClicked(item, adapter, state);
        }

        @Override
        public void onCollapse(T item, StatefulExpandableAdapter<T> adapter, ExpandState<T> state) {
            bindItem(item, adapter, state);
        }

        @Override
        public void onSelect(T item, StatefulExpandableAdapter<T> adapter, ExpandState<T> state) {
        }

        @Override
        public void onDeselect(T item, StatefulExpandableAdapter<T> adapter, ExpandState<T> state) {
        }
    };

    public ItemStateListener<T> getDrawerCallbacks() {
        return drawerCallbacks;
    }

    public void setDrawer(ExpandableListDrawer<T> drawer) {
        this.drawer = drawer;
    }

    public void onItemClicked(T item, StatefulExpandableAdapter<T> adapter, ExpandState<T> state) {
    }

    /**
     * Sets the item's expanded state and marks it in the selector manager, then resets the
     * manager. notifyDataSetChanged runs last so that every row rebinds with the new expanded and
     * selected state.
     */
    public void selectItem(T item, Boolean state) {
        drawer.setItemExpanded(item, state);
        drawer.getSelectorManager().select(item);
        drawer.getSelectorManager().reset();
        drawer.getAdapter().notifyDataSetChanged();
    }

    /**
     * Clears the selector manager's selection without notifying the adapter. It needs the drawer
     * from setDrawer.
     */
    public void clearSelection(boolean isRestartClicked) {
        drawer.getSelectorManager().clear();
    }

    public void onSelected() {

    }


}
