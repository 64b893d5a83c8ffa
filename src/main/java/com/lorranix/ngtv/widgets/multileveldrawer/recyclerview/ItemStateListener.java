/*
 * Callbacks for a row's expand, collapse, select, deselect and focus changes. Each gets the item,
 * its row holder and the shared ExpandState, so a listener can update selection and expansion
 * itself.
 */
package com.lorranix.ngtv.widgets.multileveldrawer.recyclerview;

import com.lorranix.ngtv.widgets.multileveldrawer.adapter.StatefulExpandableAdapter;

public interface ItemStateListener<T extends Object> {

    void onExpand(T item, StatefulExpandableAdapter<T> view, ExpandState<T> state);

    void onCollapse(T item, StatefulExpandableAdapter<T> view, ExpandState<T> state);

    void onSelect(T item, StatefulExpandableAdapter<T> view, ExpandState<T> state);

    void onDeselect(T item, StatefulExpandableAdapter<T> view, ExpandState<T> state);

    void onFocus(T item, StatefulExpandableAdapter<T> view, ExpandState<T> state);
}
