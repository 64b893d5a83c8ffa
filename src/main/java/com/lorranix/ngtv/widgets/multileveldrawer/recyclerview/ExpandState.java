/*
 * Tracks which item of an expandable list is selected and which is expanded, keeping each item
 * next to its adapter position and pushing changes to the adapter or to attached row holders. Rows
 * are reached through findViewHolderForAdapterPosition, which gives null for rows that are not
 * laid out. So most operations either act on the holder or fall back to notifyItemChanged or to a
 * pending position. The expand mode picks the position that getExpandedViewHolder and
 * getExpandedPosition report. The adapter must be an ExpandableItemAdapter that also implements
 * PositionProvider.
 */
package com.lorranix.ngtv.widgets.multileveldrawer.recyclerview;

import android.view.ViewTreeObserver;

import com.lorranix.ngtv.widgets.multileveldrawer.expandable.ExpandableItemAdapter;
import com.lorranix.ngtv.widgets.multileveldrawer.adapter.ExpandableAdapter;
import com.lorranix.ngtv.widgets.multileveldrawer.adapter.StatefulExpandableAdapter;

public class ExpandState<T> {

    public static final String TAG = ExpandState.class.getSimpleName();
    /**
     * Used by mode 3; set when a wanted row has no attached holder yet.
     */
    private int pendingPosition;
    // 1: first item, 2: selected position, 3: pending position, 4: expanded position, 5: second item, 7: top position
    private int expandMode = 1;
    private int pendingMode = 101;
    private ExpandableRecyclerView<T> recyclerView;
    private int selectedPosition = -1;
    private T expandedItem;
    private int expandedPosition = -1;
    private ExpandableItemAdapter<T> adapter;
    private T selectedItem;

    public ExpandState(ExpandableRecyclerView<T> recycler) {
        recyclerView = recycler;
        // Holds the adapter present at construction; a later swap is seen only after setAdapter.
        adapter = (ExpandableItemAdapter<T>) recycler.getAdapter();
    }

    public T getSelectedItem() {
        return selectedItem;
    }

    public void selectItem(T item) {
        // The old row is redrawn before the fields change, while selectedPosition still names it.
        if (pendingMode == 101) refreshSelectedView();
        adapter.setSelectedItem(item);
        // The position is looked up through the adapter's PositionProvider side, not passed in by
        // the caller.
        selectedPosition = ((PositionProvider) recyclerView.getAdapter()).positionOf(item);
        selectedItem = item;
    }

    public void selectPosition(int position) {
        if (pendingMode == 101) refreshSelectedView();
        // Takes the item from the adapter at the given position, so item and position stay in
        // step.
        T item = adapter.getItem(position);
        adapter.setSelectedItem(item);
        selectedItem = item;
        selectedPosition = position;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Nothing checks that item really sits at position; the caller must keep the pair consistent.
     */
    public void selectPositionAndItem(int position, T item) {
        if (pendingMode == 101) refreshSelectedView();
        adapter.setSelectedItem(item);
        selectedItem = item;
        selectedPosition = position;
    }

    /**
     * Only the selection is cleared; the expanded item stays as it was.
     */
    public void clearSelection() {
        adapter.setSelectedItem(null);
        selectedPosition = -1;
        selectedItem = null;
    }

    public void setPendingPosition(int position) {
        pendingPosition = position;
    }

    public void setExpandMode(int mode) {
        expandMode = mode;
    }


    /**
     * Example: in mode 2 with selectedPosition 4 it returns the holder at position 4, or null if
     * row 4 is not laid out. Mode 4 and unknown modes give null here, though getExpandedPosition
     * answers for mode 4.
     */
    public StatefulExpandableAdapter<T> getExpandedViewHolder() {
        switch (expandMode) {
            case 1:
                return getExpandedAdapter(0);
            case 2:
                return getExpandedAdapter(selectedPosition);
            case 3:
                return getExpandedAdapter(pendingPosition);
            case 5:
                return getExpandedAdapter(1);
            case 7:
                return getExpandedAdapter(adapter.getTopPosition());
            default:
                return null;
        }
    }

    public int getExpandedPosition() {
        switch (expandMode) {
            case 1:
                return 0;
            case 2:
                return selectedPosition;
            case 3:
                return pendingPosition;
            case 4:
                return expandedPosition;
            case 5:
                return 1;
            case 7:
                return adapter.getTopPosition();
            default:
                return -1;
        }
    }

    private StatefulExpandableAdapter<T> getExpandedAdapter(int position) {
        // Unchecked cast: a holder that does not implement StatefulExpandableAdapter throws
        // ClassCastException, and null passes through when no holder is attached.
        return (StatefulExpandableAdapter<T>) recyclerView.findViewHolderForAdapterPosition(position);
    }

    private void refreshSelectedView() {
        if (selectedPosition != -1) { // if position was selected
            ExpandableAdapter expandedView = getExpandedAdapter(selectedPosition);
            // Only an attached, animating holder is collapsed in place; every other case is left
            // to the adapter to rebind.
            if (expandedView != null && expandedView.isAnimating()) {
                expandedView.setExpanded(false);
                if (!expandedView.getItems().equals(expandedItem)) {
                    if (recyclerView.findViewHolderForAdapterPosition(selectedPosition).itemView.hasFocus()) // Если начальный уровень в фокусе, то разворачиваем его
                        expandedView.expandAll();
                    else expandedView.refresh();
                }
            } else recyclerView.getAdapter().notifyItemChanged(selectedPosition);
        }
    }

    public T getExpandedItem() {
        return expandedItem;
    }

    public void setExpandedItem(T item) {
        // Item and position are stored together, so mode 4 can report the position without a
        // lookup.
        expandedPosition = adapter.positionOf(item);
        expandedItem = item;
    }

    public void expandItem(T item, StatefulExpandableAdapter<T> view) {
        // The old expanded row is cleared before the new item is recorded, so clearExpandedItem
        // still sees the old item.
        clearExpandedItem();
        view.onCollapsed();
        expandedItem = item;
        expandedPosition = adapter.positionOf(item);
    }

    public void collapseExpanded() {
        if (expandedItem != null) {
            // This local holder shadows the adapter field; this.adapter is the list adapter.
            StatefulExpandableAdapter<T> adapter =
                    getExpandedAdapter(this.adapter.positionOf(expandedItem));
            // An off-screen row gets no redraw; only the fields are reset.
            if (adapter != null) adapter.refresh();
            expandedItem = null;
            expandedPosition = -1;
        }
    }

    /**
     * With an attached holder the state is cleared after a refresh. Without one, only a rebind of
     * the old position is requested, and expandedItem and expandedPosition stay set.
     */
    public void clearExpandedItem() {
        StatefulExpandableAdapter<T> adapter = getExpandedAdapter(this.adapter.positionOf(expandedItem));
        if (adapter != null) {
            adapter.refresh();
            expandedPosition = -1;
            expandedItem = null;
        } else if (expandedPosition != -1) {
            recyclerView.getAdapter().notifyItemChanged(expandedPosition);
        }
    }

    public void setAdapter(ExpandableItemAdapter<T> adapter) {
        this.adapter = adapter;
    }

    public void expandSelected() {
        if (expandedItem != null) {
            int position = adapter.positionOf(expandedItem);
            StatefulExpandableAdapter<T> viewHolder =
                    getExpandedAdapter(position);
            if (viewHolder != null) viewHolder.isExpandable();
            else {// если вьюха выпала из буфера, тогда ждем пока ее отрисуют
                // Mode 3 points later getExpandedViewHolder calls at this position once its row is
                // bound.
                setExpandMode(3);
                pendingPosition = position;
            }
        }
    }

    /**
     * Same lookup as expandSelected, but for the selected item instead of the expanded one.
     */
    public void collapseSelected() {
        if (selectedItem != null) {
            int position = adapter.positionOf(selectedItem);
            StatefulExpandableAdapter<T> viewHolder =
                    getExpandedAdapter(position);
            if (viewHolder != null) viewHolder.isExpandable();
            else {// если вьюха выпала из буфера, тогда ждем пока ее отрисуют
                setExpandMode(3);
                pendingPosition = position;
            }
        }
    }

    public boolean hasExpanded() {
        return expandedItem != null;
    }

    /**
     * An item that is not found (-1) is ignored. An attached row is marked at once; otherwise the
     * list scrolls toward it, and a one-shot layout listener retries after the next global layout.
     */
    public void expandItemWhenReady(T item) {
        final int position = adapter.positionOf(item);
        if (position != -1) {
            final StatefulExpandableAdapter<T> view = getExpandedAdapter(position);
            if (view != null) {
                view.onCollapsed();
                setExpandedItem(item);
            } else {
                recyclerView.smoothScrollToPosition(position);
                recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        StatefulExpandableAdapter<T> view =
                                (StatefulExpandableAdapter<T>) recyclerView.findViewHolderForAdapterPosition(position);
                        if (view != null) {
                            view.onCollapsed();
                            setExpandedItem(item);
                        }
                        // The listener is removed after its first call, whether or not the holder
                        // was found by then.
                        recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
            }

        }
    }

    public void returnToBack(T item) {
        StatefulExpandableAdapter<T> view = getExpandedAdapter(adapter.positionOf(item));
        if (view != null) view.returnToBack();
    }

    /**
     * An attached selected row is marked expanded and sent back through returnToBack; a detached
     * one is rebound by the adapter.
     */
    public void refreshExpandedView() {
        if (selectedPosition != -1) {
            StatefulExpandableAdapter<T> expandedView = getExpandedAdapter(selectedPosition);
            if (expandedView != null) {
                expandedView.setExpanded(true);
                expandedView.returnToBack();
            } else adapter.notifyItemChanged(selectedPosition);
        }
    }

    /** Selects the item and marks it, with its row, as the expanded one. */
    public void select(T item, StatefulExpandableAdapter<T> view) {
        // For a different item the old expanded row is cleared first; for the same item it is kept
        // and only marked again.
        if (expandedItem != null && !expandedItem.equals(item)) clearExpandedItem();
        selectItem(item);
        expandedItem = item;
        expandedPosition = adapter.positionOf(item);
        // view may be null, in which case only the state fields change.
        if (view != null) view.setExpanded(true);
    }

    public void select(T item) {
        selectItem(item);
    }

    /** Focus on the list goes back to the selected row. */
    public void reset() {
        setExpandMode(2);
    }

    public void clear() {
        clearSelection();
    }

    /** Marks the item as selected and redraws its row, without moving focus. */
    public void highlightItem(T item) {
        // Null is ignored here, unlike in selectItem.
        if (item == null) return;
        selectItem(item);
        notifyItemChanged(item);
    }

    public void clearExpanded() {
        collapseExpanded();
    }

    /** The item's row takes focus the next time the list is focused. */
    public void setFocusedItem(T item) {
        // An unknown item (-1) leaves the mode and the pending position unchanged.
        int position = adapter.positionOf(item);
        if (position != -1) {
            pendingPosition = position;
            setExpandMode(3);
        }
    }

    public void notifyItemChanged(T item) {
        int position = adapter.positionOf(item);
        // Skips items the adapter cannot place.
        if (position != -1) adapter.notifyItemChanged(position);
    }
}
