package com.lorranix.ngtv.widgets.multileveldrawer.content;

import com.lorranix.ngtv.widgets.multileveldrawer.drawer.DrawerView;

/**
 * Holder of the listener a drawer level (list or content panel) notifies when it is shown, hidden,
 * left, focused or given new data.
 */
public interface DrawerLevelInteractor {

    interface DrawerLevelListener<T> extends DrawerView.DrawerListener<T> {
    }
}
