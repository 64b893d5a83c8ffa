package com.lorranix.ngtv.widgets.multileveldrawer.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.lorranix.ngtv.widgets.multileveldrawer.expandable.ExpandableItemAdapter;

/**
 * Adapter of a drawer level whose rows draw themselves in four styles: default, focused, selected
 * and expandable (the row whose child level is open).
 */
public abstract class BaseExpandableAdapter<T> extends ExpandableItemAdapter<T> {

    @Override
    public abstract BaseExpandableViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType);

    /** Position of the last row that can take focus; by default the last row. */
    public int getLastFocusablePosition() {
        return getItemCount() - 1;
    }

    public abstract static class BaseExpandableViewHolder<T> extends ExpandableViewHolder<T> {

        public BaseExpandableViewHolder(View itemView) {
            super(itemView);
        }

        public abstract T getItem();

        /** Redraws the parts that change in place (payload bind). */
        public abstract void updateItem(T item);

        public abstract void setItem(T item);

        public abstract void applyDefaultStyle();

        public abstract void applyExpandableStyle();

        public abstract void hideProgress();

        public abstract void showProgress();

        public abstract void applyFocusedStyle();

        public abstract void applySelectedStyle();

        public abstract void recycle();

        @Override
        public void bindData(T data) {
            setItem(data);
        }

        @Override
        public void bindExpandedData(T data) {
            updateItem(data);
        }

        @Override
        public T getItems() {
            return getItem();
        }

        /** Focused row. */
        @Override
        public void expandAll() {
            applyFocusedStyle();
        }

        /** Selected (or expanded) row that has lost focus. */
        @Override
        public void returnToBack() {
            applySelectedStyle();
        }

        @Override
        public void refresh() {
            if (isAnimating()) applySelectedStyle();
            else applyDefaultStyle();
        }

        /** Row whose child level is open. */
        @Override
        public void onExpanded() {
            setExpanded(true);
            applyExpandableStyle();
        }

        @Override
        public void onCollapsed() {
            if (itemView.hasFocus()) applyFocusedStyle();
            else refresh();
        }

        @Override
        public void onLeave() {
            refresh();
        }

        @Override
        public void onRecycled() {
            recycle();
        }
    }
}
