package com.lorranix.ngtv.mediateka.ui.programs.grid;

import com.lorranix.ngtv.widgets.multileveldrawer.recyclerview.RecyclerConfig;

/**
 * List settings for a grid: with more than one column the list gets a FocusableGridLayoutManager.
 */
public class GridRecyclerConfig extends RecyclerConfig {

    private int columnCount = 1;

    public GridRecyclerConfig setColumns(int columns) {
        columnCount = columns;
        return this;
    }

    public int getColumnCount() {
        return columnCount;
    }
}
