/*
 * Drawer view that can also refresh and take its data, either typed or as a Bundle.
 */
package com.lorranix.ngtv.widgets.multileveldrawer.drawer;

import android.os.Bundle;

public interface DrawerDataView<T> extends DrawerView<T> {
    void refresh();

    void setData(T data);

    void setData(Bundle data);
}
