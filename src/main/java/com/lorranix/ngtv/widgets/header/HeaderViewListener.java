/*
 * Declares the callbacks a header passes to its owner on clicks.
 */
package com.lorranix.ngtv.widgets.header;

public interface HeaderViewListener {
    interface HeaderClickListener {
        void onNavArrowClick();
        void onBackClick();
    }
}
