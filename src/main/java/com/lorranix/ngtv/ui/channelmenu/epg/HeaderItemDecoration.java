/*
 * Pins the header of the topmost visible item's section over a RecyclerView after the items are
 * drawn. On every draw it asks the StickyHeaderInterface for the section's header position,
 * inflates and binds a fresh header view, measures it to the list width and finds the child at its
 * bottom edge. If that child is the next section's header, the pinned header is shifted up so the
 * incoming one pushes it off; otherwise it is drawn at the top.
 */
package com.lorranix.ngtv.ui.channelmenu.epg;

import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the header of the section at the top of a vertical list over the list, pushed up by the
 * next section's header as it arrives.
 */
public class HeaderItemDecoration extends RecyclerView.ItemDecoration {

    private final StickyHeaderInterface listener;
    private int stickyHeaderHeight;

    /**
     * Only the listener is kept; the decoration reads the list from the parent passed to each
     * draw.
     */
    public HeaderItemDecoration(RecyclerView recyclerView, @NonNull StickyHeaderInterface listener) {
        this.listener = listener;
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        // The first child is the one at the top of the list. With no children, or while that child
        // has no adapter position during a layout change, nothing is drawn.
        View topChild = parent.getChildAt(0);
        if (topChild == null) return;
        int topChildPosition = parent.getChildAdapterPosition(topChild);
        if (topChildPosition == RecyclerView.NO_POSITION) return;
        int headerPosition = listener.getHeaderPositionForItem(topChildPosition);
        if (headerPosition == RecyclerView.NO_POSITION) return;

        // The header is a new view, not the row in the list, so it must be measured and laid out
        // before it can draw.
        View currentHeader = getHeaderViewForItem(headerPosition, parent);
        fixLayoutSize(parent, currentHeader);
        // The header's bottom edge is where the next section's header begins to push it.
        int contactPoint = currentHeader.getBottom();
        View childInContact = getChildInContact(parent, contactPoint);
        if (childInContact != null
                && listener.isHeader(parent.getChildAdapterPosition(childInContact))) {
            moveHeader(c, currentHeader, childInContact);
            return;
        }
        drawHeader(c, currentHeader);
    }

    private View getHeaderViewForItem(int headerPosition, RecyclerView parent) {
        int layoutResId = listener.getHeaderLayout(headerPosition);
        View header = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        listener.bindHeaderData(header, headerPosition);
        return header;
    }

    private void drawHeader(Canvas c, View header) {
        c.save();
        c.translate(0, 0);
        header.draw(c);
        c.restore();
    }

    private void moveHeader(Canvas c, View currentHeader, View nextHeader) {
        c.save();
        // Places the pinned header just above the incoming one: if the next header's top is at 25
        // px and the pinned header is 40 px tall, it is drawn at -15, hiding its top 15 px.
        c.translate(0, nextHeader.getTop() - currentHeader.getHeight());
        currentHeader.draw(c);
        c.restore();
    }

    private View getChildInContact(RecyclerView parent, int contactPoint) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Picks the child that spans the contact point, with the top included and the bottom
            // excluded: with contact at 40, a child from 30 to 90 matches and one from 0 to 40
            // does not.
            if (child.getBottom() > contactPoint && child.getTop() <= contactPoint) {
                return child;
            }
        }
        return null;
    }

    private void fixLayoutSize(ViewGroup parent, View view) {
        // Gives the header the list's exact width and an unbounded height, less the list's
        // padding, so it takes the width its layout asks for and the height its content needs.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);
        int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                parent.getPaddingLeft() + parent.getPaddingRight(), view.getLayoutParams().width);
        int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                parent.getPaddingTop() + parent.getPaddingBottom(), view.getLayoutParams().height);
        view.measure(childWidthSpec, childHeightSpec);
        stickyHeaderHeight = view.getMeasuredHeight();
        // Lays the header out at the origin; drawHeader and moveHeader place it by translating the
        // canvas.
        view.layout(0, 0, view.getMeasuredWidth(), stickyHeaderHeight);
    }

    public interface StickyHeaderInterface {
        /** Position of the header of the item's section, or NO_POSITION. */
        int getHeaderPositionForItem(int itemPosition);

        int getHeaderLayout(int headerPosition);

        void bindHeaderData(View header, int headerPosition);

        boolean isHeader(int itemPosition);
    }
}
