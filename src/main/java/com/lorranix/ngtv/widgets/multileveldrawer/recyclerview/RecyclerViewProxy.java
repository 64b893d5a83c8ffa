package com.lorranix.ngtv.widgets.multileveldrawer.recyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** LayoutHelper under the name the grid layout manager uses. */
public class RecyclerViewProxy extends LayoutHelper {

    public RecyclerViewProxy(RecyclerView.LayoutManager layoutManager) {
        super(layoutManager);
    }

    /** Attaches and measures the view of the position, for sizing before the real layout. */
    public View getMeasuredChildForAdapterPosition(int position, RecyclerView.Recycler recycler) {
        return obtainView(position, recycler);
    }
}
