/*
 * Abstract base for one level of a multi-level drawer: it turns callbacks from the item, header
 * and detail views, and from the expandable list's state listener, into abstract hooks that a
 * subclass implements. Callers fetch the four listener objects through the getters and attach them
 * to their views. They inject the drawer, item provider, value provider and value listener through
 * the setters. T is the item type of the level's own list, and V is the type carried by the header
 * and detail listeners. Each callback is paired with a hook as shown below, so a subclass sees,
 * for example, a detail data change as onDetailOpened.
 */
package com.lorranix.ngtv.widgets.multileveldrawer.base;

import android.view.View;

import com.lorranix.ngtv.widgets.multileveldrawer.MultiLevelNavigationDrawer;
import com.lorranix.ngtv.widgets.multileveldrawer.adapter.StatefulExpandableAdapter;
import com.lorranix.ngtv.widgets.multileveldrawer.drawer.DrawerDataView;
import com.lorranix.ngtv.widgets.multileveldrawer.drawer.DrawerView;
import com.lorranix.ngtv.widgets.multileveldrawer.drawer.ExpandableListDrawer;
import com.lorranix.ngtv.widgets.multileveldrawer.recyclerview.ExpandState;
import com.lorranix.ngtv.widgets.multileveldrawer.recyclerview.ItemStateListener;

public abstract class DrawerLevel<T, V> {
    /**
     * headerListener clears this list's selector on exit, so it must be set before that callback
     * fires or the call dereferences null.
     */
    protected ExpandableListDrawer<T> itemProvider;

    protected ExpandableListDrawer<V> valueProvider;

    protected DrawerDataView<V> valueListener;

    protected MultiLevelNavigationDrawer drawer;

    /**
     * Reacts only to onExit, by clearing the item list's selector; every other header callback is
     * ignored.
     */
    protected DrawerView.DrawerListener<V> headerListener = new DrawerView.DrawerListener<V>() {
        @Override
        public void onShow() {

        }

        @Override
        public void onDataChanged(V item) {

        }

        @Override
        public void onHide() {

        }

        @Override
        public void onFocusGained() {

        }

        @Override
        public void onFocusLost() {

        }

        @Override
        public void onExit() {
            itemProvider.clearSelector();
        }

        @Override
        public void clearItems() {

        }
    };

    /**
     * Maps onDataChanged to onDetailOpened and onExit to onDetailClosed; the changed item itself
     * is not passed on.
     */
    protected DrawerView.DrawerListener<V> detailListener = new DrawerView.DrawerListener<V>() {
        @Override
        public void onShow() {

        }

        @Override
        public void onDataChanged(V item) {
            DrawerLevel.this.onDetailOpened();
        }

        @Override
        public void onHide() {

        }

        @Override
        public void onFocusGained() {

        }

        @Override
        public void onFocusLost() {

        }

        @Override
        public void onExit() {
            DrawerLevel.this.onDetailClosed();
        }

        @Override
        public void clearItems() {

        }
    };

    /**
     * Forwards onShow to onArrowClick, onFocusSearch to onItemClick with the same position and
     * view, onHide to onBackClick and clearItems to onHeaderAction; the remaining callbacks do
     * nothing.
     */
    protected DrawerView.DrawerListener<T> itemListener = new DrawerView.DrawerListener<T>() {
        @Override
        public void onShow() {
            DrawerLevel.this.onArrowClick();
        }

        @Override
        public void onDataChanged(T item) {

        }

        @Override
        public void onFocusSearch(int position, View view) {
            DrawerLevel.this.onItemClick(position, view);
        }

        @Override
        public void onHide() {
            DrawerLevel.this.onBackClick();
        }

        @Override
        public void onFocusGained() {

        }

        @Override
        public void onFocusLost() {

        }

        @Override
        public void onExit() {

        }

        @Override
        public void clearItems() {
            DrawerLevel.this.onHeaderAction();
        }
    };

    /**
     * Passes each of the five list-state callbacks through unchanged, with item, adapter and
     * state: expand goes to onExpand, collapse to onClick, select to onFocusGained, deselect to
     * onFocusLost and focus to onKeyDown.
     */
    protected ItemStateListener<T> selectionListener = new ItemStateListener<T>() {
        @Override
        public void onExpand(T item, StatefulExpandableAdapter<T> adapter, ExpandState<T> expandState) {
            DrawerLevel.this.onExpand(item, adapter, expandState);
        }

        @Override
        public void onCollapse(T item, StatefulExpandableAdapter<T> adapter, ExpandState<T> expandState) {
            DrawerLevel.this.onClick(item, adapter, expandState);
        }

        @Override
        public void onSelect(T item, StatefulExpandableAdapter<T> adapter, ExpandState<T> expandState) {
            DrawerLevel.this.onFocusGained(item, adapter, expandState);
        }

        @Override
        public void onDeselect(T item, StatefulExpandableAdapter<T> adapter, ExpandState<T> expandState) {
            DrawerLevel.this.onFocusLost(item, adapter, expandState);
        }

        @Override
        public void onFocus(T item, StatefulExpandableAdapter<T> adapter, ExpandState<T> expandState) {
            DrawerLevel.this.onKeyDown(item, adapter, expandState);
        }
    };

    public DrawerView.DrawerListener<V> getHeaderListener() {
        return headerListener;
    }

    public DrawerView.DrawerListener<V> getDetailListener() {
        return detailListener;
    }

    public DrawerView.DrawerListener<T> getItemListener() {
        return itemListener;
    }

    /**
     * Only stored here; subclasses read the protected field, which stays null until this is
     * called.
     */
    public void setDrawer(MultiLevelNavigationDrawer drawer) {
        this.drawer = drawer;
    }

    public ItemStateListener<T> getSelectionListener() {
        return selectionListener;
    }

    public void setItemProvider(ExpandableListDrawer<T> itemProvider) {
        this.itemProvider = itemProvider;
    }

    public void setValueProvider(ExpandableListDrawer<V> valueProvider) {
        this.valueProvider = valueProvider;
    }

    public void setValueListener(DrawerDataView<V> valueListener) {
        this.valueListener = valueListener;
    }

    /**
     * Does nothing by default, so subclasses override it only if they need the position reported
     * through the item listener's onFocusSearch.
     */
    public void onItemClick(int itemPosition, View view){

    }

    /**
     * The abstract hooks from here down are invoked only through the listener objects above, never
     * directly by this class's other methods.
     */
    public abstract void onFocusLost(T item, StatefulExpandableAdapter<T> adapter, ExpandState<T> expandState);

    public abstract void onFocusGained(T item, StatefulExpandableAdapter<T> adapter, ExpandState<T> expandState);

    public abstract void onClick(T item, StatefulExpandableAdapter<T> adapter, ExpandState<T> expandState);

    public abstract void onExpand(T item, StatefulExpandableAdapter<T> adapter, ExpandState<T> expandState);

    public abstract void onKeyDown(T item, StatefulExpandableAdapter<T> adapter, ExpandState<T> expandState);

    public abstract void onHeaderAction();

    public abstract void onDetailClosed();

    public abstract void onDetailOpened();

    public abstract void onBackClick();

    public abstract void onArrowClick();
}
