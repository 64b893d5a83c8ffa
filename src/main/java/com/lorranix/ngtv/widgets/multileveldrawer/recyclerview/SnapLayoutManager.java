/*
 * A LinearLayoutManager that, once a snap fraction is set, turns scrollToPosition into
 * scrollToPositionWithOffset, so the target sits at that fraction of the free space. It records
 * the list's size in onMeasure and measures one item at the start of a fresh layout. Until all
 * four sizes are non-zero, a snap request stays pending with a layout requested, and
 * onLayoutChildren replays it.
 */
package com.lorranix.ngtv.widgets.multileveldrawer.recyclerview;

import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SnapLayoutManager extends LinearLayoutManager {
    // 锚点占比,在UI里就是锚点View的位置,RecyclerView内容的起始位置+ mSnapFraction = 锚点View的起始位置
    private float snapFraction = 0f;
    /**
     * Turned on only by setSnapFraction; while it is false, scrolling is the base class's.
     */
    private boolean snapEnabled = false;
    private int pendingScrollPosition = -1;
    private int pendingSnapPosition = -1;
    private LayoutHelper viewHelper = new LayoutHelper(this);

    private int snapViewWidth;
    private int snapViewHeight;

    private int measuredWidth;
    private int measuredHeight;

    private int lastAnchorPosition;
    private int anchorOffset;
    /**
     * Reset after every completed layout, so each layout pass checks again whether the list has no
     * children.
     */
    private boolean initialized;

    public SnapLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        // Recorded before super, so offsets use the latest spec sizes.
        recordMeasuredSize(recycler, state, widthSpec, heightSpec);
        super.onMeasure(recycler, state, widthSpec, heightSpec);
    }

    public void setSnapFraction(float snap) {
        snapFraction = snap;
        snapEnabled = true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // An empty adapter clears the views and pending state and skips the rest of the layout.
        if (state.getItemCount() == 0) {
            viewHelper.removeAndRecycleAll(recycler);
            pendingSnapPosition = -1;
            pendingScrollPosition = -1;
            anchorOffset = 0;
            lastAnchorPosition = 0;
            return;
        }

        if (!initialized) {
            // 只有当第一次，或者mHelper中添加的View被全部清空后触发
            // 就是说，当原先已经有View了之后再执行这一轮mSnapFraction的计算就不再参与了
            initialized = initialized || viewHelper.getChildCount() == 0;
            if (initialized) {
                initSnapAnchor(recycler, state);
            }
        }
        if (pendingScrollPosition == -1) {
            pendingScrollPosition = 0;
        }
        // A pending snap is applied only in the real layout pass, not in pre-layout, and is
        // cleared once issued.
        if (pendingSnapPosition == -1 || state.isPreLayout()) {
            //do nothing
        } else {
            // If sizes are still missing here, scrollToPosition stores the position again and
            // requests another layout.
            scrollToPosition(pendingSnapPosition);
            pendingSnapPosition = -1;
        }

        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException ex) {
            //meet a IOOBE in RecyclerView
            Log.e(getClass().getSimpleName(), "meet a IOOBE in RecyclerView");
        }
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        initialized = false;
    }

    /**
     * 测量一个ItemView（多于一项时取第二项）的宽和高，供计算snap偏移使用，
     * 测量完成后该View会被回收
     */
    protected void initSnapAnchor(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Example: with 5 items the item at position 1 is measured; with a single item, position
        // 0.
        int anchorPos = state.getItemCount() > 1 ? 1 : 0;
        View anchor = viewHelper.obtainView(anchorPos, recycler);
        // 主要目标是获得ItemView的宽和高
        snapViewWidth = viewHelper.getDecoratedWidth(anchor);
        snapViewHeight = viewHelper.getDecoratedHeight(anchor);
        viewHelper.addView(anchor, recycler);
    }

    protected void recordMeasuredSize(RecyclerView.Recycler recycler,
                                      RecyclerView.State state,
                                      int widthSpec, int heightSpec) {
        // 记录RecyclerView的宽和高
        measuredWidth = View.MeasureSpec.getSize(widthSpec);
        measuredHeight = View.MeasureSpec.getSize(heightSpec);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        // With auto-measure off, RecyclerView calls this manager's onMeasure, which is where
        // measuredWidth and measuredHeight are recorded.
        return false;
    }

    @Override
    public void scrollToPosition(int position) {
        //just replace scroll with snap when a snap fraction was set
        if (snapEnabled) {
            if (hasMeasuredSize()) scrollToPositionWithOffset(position, computeSnapOffset());
            else {
                pendingSnapPosition = position;
                requestLayout();
            }
        } else super.scrollToPosition(position);
    }

    private boolean hasMeasuredSize() {
        // A zero-sized list or item keeps snap requests pending.
        return measuredHeight != 0 &&
                measuredWidth != 0 &&
                snapViewHeight != 0 &&
                snapViewWidth != 0;
    }

    private int computeSnapOffset() {
        if (getOrientation() == RecyclerView.VERTICAL) {
            // Offset is (list size − item size) × fraction. Example: height 1000, item 200 and
            // fraction 0.5 give 500 − 100 = 400, which centres the item; fraction 0 puts it at the
            // top.
            return (int) (measuredHeight * snapFraction - snapViewHeight * snapFraction);
        }
        return (int) (measuredWidth * snapFraction - snapViewWidth * snapFraction);
    }

}
