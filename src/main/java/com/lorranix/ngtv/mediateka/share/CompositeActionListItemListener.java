/*
 * Fans each expand, collapse, select, deselect and focus event out to the item state listeners
 * registered through add, so several handlers can share one drawer list. Listeners sit in one list
 * that only grows; a listener added after an event was dispatched never sees that event.
 */
package com.lorranix.ngtv.mediateka.share;

import com.lorranix.ngtv.widgets.multileveldrawer.adapter.StatefulExpandableAdapter;
import com.lorranix.ngtv.widgets.multileveldrawer.recyclerview.ExpandState;
import com.lorranix.ngtv.widgets.multileveldrawer.recyclerview.ItemStateListener;
import com.lorranix.ngtv.widgets.multileveldrawer.recyclerview.OnActionListItemListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Passes every list item event to each added listener, in the order they were added.
 */
public class CompositeActionListItemListener<T> implements OnActionListItemListener<T> {

    /**
     * Not synchronized and never cleared; a listener that calls add during a dispatch makes the
     * running for-each loop throw ConcurrentModificationException.
     */
    private final List<ItemStateListener<T>> listeners = new ArrayList<>();

    /**
     * A null listener is skipped.
     */
    public void add(ItemStateListener<T> listener) {
        if (listener != null) {
            // Duplicates are kept, so a listener added twice gets each event twice.
            listeners.add(listener);
        }
    }

    @Override
    public void onExpand(T item, StatefulExpandableAdapter<T> view, ExpandState<T> state) {
        // An exception from one listener ends the loop, so listeners added after it miss that
        // event.
        for (ItemStateListener<T> listener : listeners) {
            listener.onExpand(item, view, state);
        }
    }

    @Override
    public void onCollapse(T item, StatefulExpandableAdapter<T> view, ExpandState<T> state) {
        for (ItemStateListener<T> listener : listeners) {
            listener.onCollapse(item, view, state);
        }
    }

    @Override
    public void onSelect(T item, StatefulExpandableAdapter<T> view, ExpandState<T> state) {
        for (ItemStateListener<T> listener : listeners) {
            listener.onSelect(item, view, state);
        }
    }

    @Override
    public void onDeselect(T item, StatefulExpandableAdapter<T> view, ExpandState<T> state) {
        for (ItemStateListener<T> listener : listeners) {
            listener.onDeselect(item, view, state);
        }
    }

    @Override
    public void onFocus(T item, StatefulExpandableAdapter<T> view, ExpandState<T> state) {
        for (ItemStateListener<T> listener : listeners) {
            listener.onFocus(item, view, state);
        }
    }
}
