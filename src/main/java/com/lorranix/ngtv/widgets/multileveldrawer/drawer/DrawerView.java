/*
 * Openable drawer that can also be told to expand all, with a nested listener type for its show,
 * hide, focus, data-change, exit and clear events; onReset, onFocusSearch and onVisibilityChanged
 * default to doing nothing.
 */
package com.lorranix.ngtv.widgets.multileveldrawer.drawer;

import android.view.View;

import com.lorranix.ngtv.mvp.view.Openable;

public interface DrawerView<T> extends Openable {
    void expandAll();

    interface DrawerListener<T> {

        void onShow();

        default void onReset() {

        }

        void onHide();

        void onFocusGained();

        default void onFocusSearch(int direction, View focused) {
        }

        void onFocusLost();

        void onDataChanged(T item);

        void onExit();

        default void onVisibilityChanged() {
        }

        void clearItems();
    }
}
