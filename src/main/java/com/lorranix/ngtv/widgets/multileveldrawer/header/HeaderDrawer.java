package com.lorranix.ngtv.widgets.multileveldrawer.header;

/**
 * A drawer header that can be shown, hidden and reset to its initial state.
 */
public interface HeaderDrawer extends HeaderInteractor {

    void show();

    void hide();

    void reset();
}
