/*
 * Thin wrapper that lets SnapLayoutManager fetch, measure and give back one item view through its
 * own LayoutManager calls.
 */
package com.lorranix.ngtv.widgets.multileveldrawer.recyclerview;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class LayoutHelper {

    private RecyclerView.LayoutManager layoutManager;

    public LayoutHelper(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    /**
     * Detaches the view and hands it back to the recycler, undoing obtainView.
     */
    public void addView(View anchor, RecyclerView.Recycler recycler) {
        layoutManager.removeAndRecycleView(anchor, recycler);
    }

    public void removeAndRecycleAll(RecyclerView.Recycler recycler) {
        layoutManager.removeAndRecycleAllViews(recycler);
    }

    public int getChildCount() {
        return layoutManager.getChildCount();
    }

    /**
     * The cast holds for RecyclerView children, whose LayoutParams extend MarginLayoutParams; the
     * margins are added on top of the decorated size.
     */
    public int getDecoratedHeight(View anchor) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) anchor.getLayoutParams();
        return layoutManager.getDecoratedMeasuredHeight(anchor) + lp.topMargin + lp.bottomMargin;
    }

    public int getDecoratedWidth(View anchor) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) anchor.getLayoutParams();
        return layoutManager.getDecoratedMeasuredWidth(anchor) + lp.leftMargin + lp.rightMargin;
    }

    public View obtainView(int anchorPos, RecyclerView.Recycler recycler) {
        View anchor = recycler.getViewForPosition(anchorPos);

        layoutManager.addView(anchor);
        // Measured with no extra used space, so the size is the item alone plus its decorations.
        layoutManager.measureChild(anchor, 0, 0);
        return anchor;
    }
}
