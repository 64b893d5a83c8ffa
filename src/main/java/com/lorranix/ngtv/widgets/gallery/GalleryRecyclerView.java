/*
 * Adds no behaviour of its own. Each constructor passes straight to DpadRecyclerView, so focus
 * memory, row focus callbacks and setSelection all come from there.
 */
package com.lorranix.ngtv.widgets.gallery;

import android.content.Context;
import android.util.AttributeSet;

import com.lorranix.ngtv.widgets.dpadrecyclerview.DpadRecyclerView;

/** The thumbnail strip of a gallery: a horizontal D-pad list. */
public class GalleryRecyclerView extends DpadRecyclerView {

    public GalleryRecyclerView(Context context) {
        super(context);
    }

    public GalleryRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GalleryRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
