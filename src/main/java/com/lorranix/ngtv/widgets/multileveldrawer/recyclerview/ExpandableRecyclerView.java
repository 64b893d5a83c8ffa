/*
 * Rows get focus, click and key listeners when they attach. Each listener passes the row's item,
 * its holder and the shared selectorManager to every ItemStateListener. rowOf maps a row view back
 * to its position and item. Expansion from the key or from the adapter's request goes through
 * dispatchExpand. A touch click, an OK key and an expansion each end in notifyItemClick.
 * selectorManager and focusedPosition decide which row requestFocus picks.
 */
package com.lorranix.ngtv.widgets.multileveldrawer.recyclerview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.lorranix.ngtv.widgets.multileveldrawer.DrawerRecyclerView;
import com.lorranix.ngtv.widgets.multileveldrawer.adapter.StatefulExpandableAdapter;
import com.lorranix.ngtv.widgets.multileveldrawer.expandable.ExpandableItemAdapter;
import com.lorranix.ngtv.widgets.multileveldrawer.util.DirectionConverter;

import java.util.ArrayList;

/**
 * List of one drawer level. It turns row events into ItemStateListener calls: focus gained is
 * onSelect, focus lost to another row onDeselect, a touch click onCollapse, the D-pad centre
 * onFocus and the key of the expandable direction onExpand. Its ExpandState says which row takes
 * focus when the list is focused.
 */
public class ExpandableRecyclerView<T> extends DrawerRecyclerView {

    /**
     * Built with this list and given the adapter in setAdapter; requestFocus tries its expanded
     * position first.
     */
    private final ExpandState<T> selectorManager = new ExpandState<>(this);
    /**
     * Each dispatch loops over a copy, so a listener may add or remove listeners during a call
     * without a ConcurrentModificationException.
     */
    private final ArrayList<ItemStateListener<T>> actionListeners = new ArrayList<>();
    private OnExpandItemListener<T> expandItemListener;
    /**
     * Held as a View.FOCUS_* value; rowKeyListener turns it back into a key code to compare.
     */
    private int expandableDirection = View.FOCUS_RIGHT;
    /**
     * The fallback row for requestFocus; may be out of range, and is clamped where it is used.
     */
    private int focusedPosition = 0;

    /**
     * One instance kept in a field, so setAdapter can remove the same listener from the old
     * adapter.
     */
    private final ExpandableItemAdapter.ExpandRequestListener<T> expandRequestListener =
            (item, view) -> dispatchExpand(item, view);

    private final OnFocusChangeListener rowFocusListener = (view, hasFocus) -> {
        Row<T> row = rowOf(view);
        if (row == null) return;
        // Set on focus loss as well, so after focus leaves the list it still names the row focus
        // left from.
        focusedPosition = row.position;
        for (ItemStateListener<T> listener : new ArrayList<>(actionListeners)) {
            if (hasFocus) listener.onSelect(row.item, row.holder, selectorManager);
            else if (focusMovesToAnotherRow(view)) listener.onDeselect(row.item, row.holder, selectorManager);
        }
    };

    private final OnClickListener rowClickListener = view -> {
        Row<T> row = rowOf(view);
        if (row == null) return;
        for (ItemStateListener<T> listener : new ArrayList<>(actionListeners)) {
            listener.onCollapse(row.item, row.holder, selectorManager);
        }
        notifyItemClick(row.item);
    };

    private final OnKeyListener rowKeyListener = (view, keyCode, event) -> {
        // Only ACTION_DOWN is handled; ACTION_UP returns false and goes on to other handlers.
        if (event.getAction() != KeyEvent.ACTION_DOWN) return false;
        Row<T> row = rowOf(view);
        if (row == null) return false;
        // OK keys call onFocus on every listener, and onDpadClick on those that are
        // OnActionListItemListener, then the key is consumed.
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER
                || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER) {
            for (ItemStateListener<T> listener : new ArrayList<>(actionListeners)) {
                listener.onFocus(row.item, row.holder, selectorManager);
                if (listener instanceof OnActionListItemListener) {
                    ((OnActionListItemListener<T>) listener).onDpadClick(row.item, row.holder, selectorManager);
                }
            }
            notifyItemClick(row.item);
            return true;
        }
        // The expandable-direction key expands and is consumed only when some listener is
        // registered. With none, it returns false and moves focus as usual.
        if (keyCode == DirectionConverter.toKeyCode(expandableDirection) && !actionListeners.isEmpty()) {
            dispatchExpand(row.item, row.holder);
            return true;
        }
        return false;
    };

    public ExpandableRecyclerView(Context context) {
        super(context);
        init();
    }

    public ExpandableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ExpandableRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setFocusable(true);
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Moving the expand listener means an old adapter's expand requests no longer reach this
        // list.
        Adapter old = getAdapter();
        if (old instanceof ExpandableItemAdapter) {
            ((ExpandableItemAdapter<T>) old).removeExpandListener(expandRequestListener);
        }
        super.setAdapter(adapter);
        // With an adapter that is not an ExpandableItemAdapter, rowOf returns null, so row events
        // are dropped.
        if (adapter instanceof ExpandableItemAdapter) {
            ExpandableItemAdapter<T> expandable = (ExpandableItemAdapter<T>) adapter;
            selectorManager.setAdapter(expandable);
            expandable.addExpandListener(expandRequestListener);
        }
    }

    @Override
    public void onChildAttachedToWindow(@NonNull View child) {
        super.onChildAttachedToWindow(child);
        child.setFocusable(true);
        // These replace any focus, click or key listeners already set on the row view.
        child.setOnFocusChangeListener(rowFocusListener);
        child.setOnClickListener(rowClickListener);
        child.setOnKeyListener(rowKeyListener);
    }

    /**
     * SnapLayoutManager does not auto-measure, so a list not given an exact height (the header
     * level, wrap_content) is measured here as tall as its rows.
     */
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        Adapter adapter = getAdapter();
        if (MeasureSpec.getMode(heightSpec) == MeasureSpec.EXACTLY || adapter == null) return;
        int rowWidth = MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int height = getPaddingTop() + getPaddingBottom();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A new holder is created and bound for each item, so every row counts toward the
            // height, including rows off screen.
            ViewHolder holder = adapter.createViewHolder(this, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            holder.itemView.measure(rowWidth, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height += holder.itemView.getMeasuredHeight();
        }
        // For example, 3 rows of 40 px with 8 px top and bottom padding give 136. Under an AT_MOST
        // spec of 100, resolveSize returns 100.
        setMeasuredDimension(getMeasuredWidth(), resolveSize(height, heightSpec));
    }

    /** The drawer hears the item of every click, D-pad click and expansion. */
    public void notifyClick(OnExpandItemListener<T> listener) {
        this.expandItemListener = listener;
    }

    public ExpandState<T> getSelectorManager() {
        return selectorManager;
    }

    public void setRecyclerConfig(RecyclerConfig config) {
        setEventHandler(config);
    }

    public void setExpandableDirection(int direction) {
        // 0 (never set) keeps the default, the right side.
        if (direction != 0) {
            this.expandableDirection = DirectionConverter.toFocusDirection(direction);
        }
    }

    /** Makes the position the one to scroll to and fall back on when the list takes focus. */
    public void setFocusedPosition(int position) {
        focusedPosition = position;
        // focusedPosition is stored even when out of range, and requestFocus clamps it later; only
        // an in-range position scrolls.
        if (position >= 0 && getAdapter() != null && position < getAdapter().getItemCount()) {
            scrollToPosition(position);
        }
    }

    /** Scrolls to the position and focuses its row, at once or after the next layout. */
    public void restoreFocusAt(int position) {
        if (position < 0 || getAdapter() == null || position >= getAdapter().getItemCount()) return;
        focusedPosition = position;
        ViewHolder holder = findViewHolderForAdapterPosition(position);
        if (holder != null) {
            holder.itemView.requestFocus();
        } else {
            scrollToPosition(position);
            // The row has no holder yet, so focus is asked for on a later main-thread turn. If the
            // row is still missing then, nothing is focused.
            post(() -> {
                ViewHolder h = findViewHolderForAdapterPosition(position);
                if (h != null) h.itemView.requestFocus();
            });
        }
    }

    public void addActionListener(ItemStateListener<T> listener) {
        // Null and duplicate listeners are ignored, so a listener added twice still hears each
        // event once.
        if (listener != null && !actionListeners.contains(listener)) {
            actionListeners.add(listener);
        }
    }

    public void removeActionListener(ItemStateListener<T> listener) {
        actionListeners.remove(listener);
    }

    /**
     * Focus asked of the list goes to the row its ExpandState names (first, selected, pending,
     * expanded ...), else to the last focused row.
     */
    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        // An empty, hidden or adapter-less list uses plain RecyclerView focus.
        if (getAdapter() == null || getAdapter().getItemCount() == 0 || getVisibility() != VISIBLE) {
            return super.requestFocus(direction, previouslyFocusedRect);
        }
        int position = selectorManager.getExpandedPosition();
        if (position < 0 || position >= getAdapter().getItemCount()) {
            // For example, with 5 items, focusedPosition 7 gives 4 and -1 gives 0.
            position = Math.min(Math.max(focusedPosition, 0), getAdapter().getItemCount() - 1);
        }
        ViewHolder holder = findViewHolderForAdapterPosition(position);
        if (holder != null && holder.itemView.requestFocus()) {
            return true;
        }
        // A row that is off screen or refuses focus is focused later, while super's result is
        // returned now.
        restoreFocusAt(position);
        return super.requestFocus(direction, previouslyFocusedRect);
    }

    private void dispatchExpand(T item, StatefulExpandableAdapter<T> holder) {
        for (ItemStateListener<T> listener : new ArrayList<>(actionListeners)) {
            listener.onExpand(item, holder, selectorManager);
        }
        notifyItemClick(item);
    }

    private void notifyItemClick(T item) {
        if (expandItemListener != null && item != null) {
            expandItemListener.notifyClick(item);
        }
    }

    /**
     * A row is deselected when the focus goes to another row of this list (that row is focused
     * already when the old one hears its loss); focus leaving the list, e.g. into the level it
     * opened, keeps the row's state.
     */
    private boolean focusMovesToAnotherRow(View row) {
        // Checks attached rows only; hasFocus is also true for a row when one of its descendants
        // holds focus.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != row && getChildAt(i).hasFocus()) return true;
        }
        return false;
    }

    private Row<T> rowOf(View view) {
        ViewHolder holder = findContainingViewHolder(view);
        if (!(holder instanceof StatefulExpandableAdapter) || !(getAdapter() instanceof ExpandableItemAdapter)) {
            return null;
        }
        // A holder not bound to a position gives NO_POSITION and yields no event; so does a null
        // item.
        int position = holder.getAdapterPosition();
        if (position == NO_POSITION) return null;
        T item = ((ExpandableItemAdapter<T>) getAdapter()).getItem(position);
        if (item == null) return null;
        return new Row<>(item, (StatefulExpandableAdapter<T>) holder, position);
    }

    private static final class Row<T> {
        final T item;
        final StatefulExpandableAdapter<T> holder;
        final int position;

        Row(T item, StatefulExpandableAdapter<T> holder, int position) {
            this.item = item;
            this.holder = holder;
            this.position = position;
        }
    }

    public interface OnExpandItemListener<T> {
        void notifyClick(T item);
    }
}
