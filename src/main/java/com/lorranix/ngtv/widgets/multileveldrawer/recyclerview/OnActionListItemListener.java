/*
 * Adapts ItemStateListener so an implementer overrides only the callbacks it needs, because every
 * callback here defaults to doing nothing. Two state callbacks are forwarded: a collapse arrives
 * as onClick and a deselect as onLostFocus. No default here calls onDpadClick.
 */
package com.lorranix.ngtv.widgets.multileveldrawer.recyclerview;

import com.lorranix.ngtv.widgets.multileveldrawer.adapter.StatefulExpandableAdapter;

/**
 * ItemStateListener whose callbacks all default to doing nothing, plus the click, D-pad click and
 * focus-lost events under the names the list adapters use.
 */
public interface OnActionListItemListener<T> extends ItemStateListener<T> {

    @Override
    default void onExpand(T item, StatefulExpandableAdapter<T> view, ExpandState<T> state) {
    }

    @Override
    default void onCollapse(T item, StatefulExpandableAdapter<T> view, ExpandState<T> state) {
        // A collapse reaches implementers as a click, so overriding onCollapse without calling
        // super drops that click.
        onClick(item, view, state);
    }

    @Override
    default void onSelect(T item, StatefulExpandableAdapter<T> view, ExpandState<T> state) {
    }

    @Override
    default void onDeselect(T item, StatefulExpandableAdapter<T> view, ExpandState<T> state) {
        // A deselect is reported as focus lost. onFocus has no matching forward, so gaining focus
        // stays silent unless it is overridden.
        onLostFocus(item, view, state);
    }

    @Override
    default void onFocus(T item, StatefulExpandableAdapter<T> view, ExpandState<T> state) {
    }

    default void onClick(T item, StatefulExpandableAdapter<T> view, ExpandState<T> state) {
    }

    default void onDpadClick(T item, StatefulExpandableAdapter<T> view, ExpandState<T> state) {
    }

    default void onLostFocus(T item, StatefulExpandableAdapter<T> view, ExpandState<T> state) {
    }
}
