/*
 * Each setter passes its value to the inherited setter and returns this builder. A chain of calls
 * therefore ends with the same object that holds the settings, and there is no separate build
 * step.
 */
package com.lorranix.ngtv.mediateka.ui.programs.grid;

import com.lorranix.ngtv.widgets.multileveldrawer.recyclerview.PaginationScrollListener;

/**
 * A GridRecyclerConfig whose setters keep their own type, so a whole chain of them can be passed
 * where a RecyclerConfig is taken.
 */
public class GridRecyclerConfigBuilder extends GridRecyclerConfig {

    public GridRecyclerConfigBuilder setColumnCount(int columnCount) {
        // Stores the same value as setColumns; only the return type is different.
        setColumns(columnCount);
        return this;
    }

    public GridRecyclerConfigBuilder setPaginationListener(PaginationScrollListener listener) {
        setListener(listener);
        return this;
    }

    @Override
    public GridRecyclerConfigBuilder setSnapEnabled(boolean snapEnabled) {
        // These overrides return this builder type instead of the parent's. So setSnapEnabled,
        // setSpanCount, setStickyHeaders and setDrawingCacheEnabled can appear anywhere in a
        // chain, and setColumnCount is still available after them.
        super.setSnapEnabled(snapEnabled);
        return this;
    }

    @Override
    public GridRecyclerConfigBuilder setSpanCount(int spanCount) {
        super.setSpanCount(spanCount);
        return this;
    }

    @Override
    public GridRecyclerConfigBuilder setStickyHeaders(boolean stickyHeaders) {
        super.setStickyHeaders(stickyHeaders);
        return this;
    }

    @Override
    public GridRecyclerConfigBuilder setDrawingCacheEnabled(boolean cache) {
        super.setDrawingCacheEnabled(cache);
        return this;
    }
}
