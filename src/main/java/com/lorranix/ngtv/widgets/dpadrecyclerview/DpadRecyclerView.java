/*
 * Sets up D-pad focus on each row as it attaches. Each attached row is made focusable and gets
 * rowFocusListener, which records the focused row in focusMemory and tells DpadFocusable holders
 * of gained and lost focus. Attach and detach become onShow and onHide. requestFocus on the list
 * first tries the remembered row.
 */
package com.lorranix.ngtv.widgets.dpadrecyclerview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import com.lorranix.ngtv.widgets.multileveldrawer.DrawerRecyclerView;
import com.lorranix.ngtv.widgets.multileveldrawer.recyclerview.RecyclerConfig;

/**
 * D-pad list: rows that implement DpadFocusable hear their focus changes, and the list can return
 * focus to the row focused last or to a chosen position.
 */
public class DpadRecyclerView extends DrawerRecyclerView {

    private final FocusMemory focusMemory = new FocusMemory();
    private boolean rememberLastFocus = true;
    private RecyclerConfig config;

    /**
     * Holders that are not DpadFocusable are skipped, so they are neither remembered nor told of
     * focus.
     */
    private final OnFocusChangeListener rowFocusListener = (view, hasFocus) -> {
        ViewHolder holder = findContainingViewHolder(view);
        if (!(holder instanceof DpadFocusable)) return;
        if (hasFocus) {
            focusMemory.remember(this, view);
            ((DpadFocusable) holder).onFocusGained();
        } else {
            ((DpadFocusable) holder).onFocusLost();
        }
    };

    public DpadRecyclerView(Context context) {
        super(context);
        init();
    }

    public DpadRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DpadRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The list takes focus itself only when no row wants it, and the starting config has one
        // span.
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        applyConfig(new RecyclerConfig().setSpanCount(1));
    }

    public void applyConfig(RecyclerConfig config) {
        this.config = config;
        setEventHandler(config);
    }

    public void setConfig(RecyclerConfig config) {
        applyConfig(config);
    }

    public RecyclerConfig getConfig() {
        return config;
    }

    public void setRememberLastFocus(boolean remember) {
        this.rememberLastFocus = remember;
    }

    public boolean getRememberLastFocus() {
        return rememberLastFocus;
    }

    /** Scrolls to the position and focuses its row, at once or after the next layout. */
    public void setSelection(int position) {
        // With 5 items, position 5 or -1 does nothing, and so does any position when there is no
        // adapter.
        if (getAdapter() == null || position < 0 || position >= getAdapter().getItemCount()) return;
        ViewHolder holder = findViewHolderForAdapterPosition(position);
        if (holder != null) {
            holder.itemView.requestFocus();
            return;
        }
        scrollToPosition(position);
        // The row has no holder yet, so focus is asked for on a later main-thread turn, after the
        // scroll can lay it out. If the row still has no holder then, nothing is focused.
        post(() -> {
            ViewHolder h = findViewHolderForAdapterPosition(position);
            if (h != null) h.itemView.requestFocus();
        });
    }

    @Override
    public void onChildAttachedToWindow(@NonNull View child) {
        super.onChildAttachedToWindow(child);
        // Each attach replaces any focus listener already set on the row view.
        child.setFocusable(true);
        child.setOnFocusChangeListener(rowFocusListener);
        ViewHolder holder = getChildViewHolder(child);
        if (holder instanceof DpadFocusable) ((DpadFocusable) holder).onShow();
    }

    @Override
    public void onChildDetachedFromWindow(@NonNull View child) {
        super.onChildDetachedFromWindow(child);
        ViewHolder holder = getChildViewHolder(child);
        if (holder instanceof DpadFocusable) ((DpadFocusable) holder).onHide();
    }

    /** With rememberLastFocus, focus given to the list goes back to the row focused last. */
    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        if (rememberLastFocus && getVisibility() == VISIBLE) {
            // Normal focus search runs when nothing is remembered or the remembered view refuses
            // focus.
            View view = focusMemory.restore(this);
            if (view != null && view.requestFocus()) return true;
        }
        return super.requestFocus(direction, previouslyFocusedRect);
    }
}
