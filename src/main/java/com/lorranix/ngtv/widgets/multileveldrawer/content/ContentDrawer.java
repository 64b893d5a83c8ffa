package com.lorranix.ngtv.widgets.multileveldrawer.content;

import com.lorranix.ngtv.widgets.multileveldrawer.drawer.DrawerDataView;

/**
 * A drawer level that shows content (a programme's detail, a tariff offer) rather than a list. The
 * defaults let each panel implement only what it uses.
 */
public interface ContentDrawer<T> extends DrawerDataView<T> {

    @Override
    default void refresh() {
    }

    @Override
    default void expandAll() {
    }

    /** Closes whatever level this panel opened itself. */
    default void closeOwnChild() {
    }

    default void addDrawerListener(DrawerLevelInteractor.DrawerLevelListener<T> listener) {
    }

    /** Drops the shown data before new data is set. */
    default void clearData() {
    }

    /** Returns the panel to its closed, empty state. */
    default void reset() {
        close();
    }
}
