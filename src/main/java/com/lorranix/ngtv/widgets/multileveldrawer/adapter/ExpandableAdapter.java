package com.lorranix.ngtv.widgets.multileveldrawer.adapter;

/**
 * Contract for one drawer level whose data branch getItems returns when it expands.
 */
public interface ExpandableAdapter<T>{
    /**
     * get data branch, when expand
     * @return data
     */
    T getItems();


    /**
     *
     * @return current expand state
     */
    boolean isExpandable();

    void setExpanded(boolean expandable);

    void expandAll();

    void onLeave();

    void refresh();

    boolean isAnimating();

    void returnToBack();
}
