package com.lorranix.ngtv.widgets.dpadrecyclerview;

import java.util.ArrayList;

/**
 * DpadListAdapter whose items can be read back, for rows built on BaseDpadViewHolder.
 */
public abstract class BaseDpadAdapter<T, H extends BaseDpadViewHolder<T>> extends DpadListAdapter<T, H> {

    private ArrayList<T> items = new ArrayList<>();

    @Override
    public void setItems(ArrayList<T> items) {
        this.items = items != null ? items : new ArrayList<>();
        super.setItems(this.items);
    }

    public ArrayList<T> getItems() {
        return items;
    }
}
