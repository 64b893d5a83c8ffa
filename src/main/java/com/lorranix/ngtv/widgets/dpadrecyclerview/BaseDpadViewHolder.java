/*
 * Maps row events to one of three looks. bindItem sets the data, then picks a look by priority:
 * focus first, then isItemSelected, else default. Focus events change the look before the base
 * class hears them. Subclasses supply only setItem and the three style methods.
 */
package com.lorranix.ngtv.widgets.dpadrecyclerview;

import android.view.View;

/**
 * D-pad row that draws itself in three styles: default, focused and selected (the row of the
 * adapter's selected item).
 */
public abstract class BaseDpadViewHolder<T> extends DpadViewHolder<T> {

    public BaseDpadViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void setItem(T item);

    public abstract void applySelectedStyle();

    public abstract void applyFocusedStyle();

    public abstract void applyDefaultStyle();

    @Override
    public void bindItem(T item) {
        setItem(item);
        applyRestingStyle();
    }

    private void applyRestingStyle() {
        if (itemView.hasFocus()) applyFocusedStyle();
        else if (isItemSelected()) applySelectedStyle();
        else applyDefaultStyle();
    }

    @Override
    public void onFocusGained() {
        applyFocusedStyle();
        super.onFocusGained();
    }

    @Override
    public void onFocusLost() {
        if (isItemSelected()) applySelectedStyle();
        else applyDefaultStyle();
        super.onFocusLost();
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onRecycle() {
        // Resets the look so a reused holder shows no old focused or selected style until bindItem
        // picks the right one.
        applyDefaultStyle();
    }
}
