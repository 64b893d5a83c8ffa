/*
 * Sets up a drawer RecyclerView from a RecyclerConfig and handles its keys and focus. apply
 * installs a layout manager and a key handler, then wires the pagination listener, sticky headers
 * and caching. onKeyEvent and onFocusSearch are the entry points for key and focus handling. With
 * snapping on, moving up from the first row or down from the last wraps focus to the other end,
 * scrolling there first when that end is off-screen.
 */
package com.lorranix.ngtv.widgets.multileveldrawer.recyclerview;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorranix.ngtv.mediateka.ui.programs.grid.FocusableGridLayoutManager;
import com.lorranix.ngtv.mediateka.ui.programs.grid.GridRecyclerConfig;
import com.lorranix.ngtv.ui.channelmenu.epg.HeaderItemDecoration;
import com.lorranix.ngtv.widgets.multileveldrawer.DrawerRecyclerView;

public class RecyclerViewHelper {

    protected Boolean hasHeaders = false;
    protected RecyclerView recyclerView;
    protected RecyclerConfig config;
    protected SnapLayoutManager snapLayoutManager;
    private DpadKeyHandler keyHandler;

    /**
     * This handler serves only key events that arrive before apply, which replaces it.
     */
    public RecyclerViewHelper(DrawerRecyclerView recycler) {
        recyclerView = recycler;
        keyHandler = new DpadKeyHandler(recycler);
    }

    public void apply(RecyclerConfig recyclerConfig) {
        config = recyclerConfig;
        installLayoutManager();
        // Runs before the listener is attached below, so the listener lands on the handler that
        // stays in use.
        installKeyHandler();

        // One listener sees scroll events and, through the key handler, D-pad keys.
        PaginationScrollListener listener = config.getListener();
        if (listener != null) {
            recyclerView.addOnScrollListener(listener);
            keyHandler.setDpadListener(listener);
        }

        if (config.hasStickyHeaders()) {
            if (recyclerView.getAdapter() instanceof HeaderItemDecoration.StickyHeaderInterface) {
                recyclerView.addItemDecoration(new HeaderItemDecoration(recyclerView,
                        (HeaderItemDecoration.StickyHeaderInterface) recyclerView.getAdapter()));
            } else
                throw new UnsupportedOperationException(recyclerView.getAdapter().getClass().getSimpleName()
                        + " must implement HeaderItemDecoration.StickyHeaderInterface");
        }
        if (config.isDrawingCacheEnabled()) {
            recyclerView.setHasFixedSize(true);
            recyclerView.setItemViewCacheSize(30);
            recyclerView.setDrawingCacheEnabled(true);
            recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        }

        hasHeaders = config.hasHeaders;
    }

    protected void installLayoutManager() {
        // A grid manager is used only for a GridRecyclerConfig with more than one column;
        // snapLayoutManager is assigned only in the other branch.
        if (config instanceof GridRecyclerConfig && (((GridRecyclerConfig) config).getColumnCount() > 1)) {
            FocusableGridLayoutManager gridLayoutManager =
                    new FocusableGridLayoutManager(recyclerView.getContext(), ((GridRecyclerConfig) config).getColumnCount());
            if (config.getSnapFraction() != -1) gridLayoutManager.setOffsetScroll(config.getSnapFraction());
            recyclerView.setLayoutManager(gridLayoutManager);
        } else {
            snapLayoutManager = new SnapLayoutManager(recyclerView.getContext());
            snapLayoutManager.setOrientation(config.getSpanCount());
            // Setting the fraction is what switches SnapLayoutManager's scrollToPosition to
            // snapping.
            if (config.getSnapFraction() != -1)
                snapLayoutManager.setSnapFraction(config.getSnapFraction());
            recyclerView.setLayoutManager(snapLayoutManager);
        }
    }

    private void installKeyHandler() {
        keyHandler = new DpadKeyHandler((DrawerRecyclerView) recyclerView);
        if (config.isKeyRepeatEnabled()) {
            keyHandler.setRepeatInterval(KeyEvent.KEYCODE_DPAD_DOWN, 90);
            keyHandler.setRepeatInterval(KeyEvent.KEYCODE_DPAD_UP, 90);
        }
    }

    /**
     * Example with snapping on and 10 items: FOCUS_UP on item 0 gives target -1, so focus is sent
     * to item 9 and null is returned instead of a view. Any other move returns the suggested view.
     */
    public View onFocusSearch(View focused, View suggested, int direction) {
        if (config.isSnapEnabled()) {
            int target = computeFocusTarget(focused, direction);
            if (isEdgeDirection(target)) {
                moveFocus(target);
                return null;
            }
        }
        requestFocusChild(suggested);
        return suggested;
    }

    /**
     * Gives -1 for up at the first item and 1 for down at the last item; every other case,
     * including left and right, gives 0.
     */
    private int computeFocusTarget(View focused, int direction) {
        int childPos = recyclerView.getChildAdapterPosition(focused);
        if (direction == View.FOCUS_UP && childPos == 0)
            return -1;
        if (direction == View.FOCUS_DOWN && childPos == recyclerView.getAdapter().getItemCount() - 1)
            return 1;
        return 0;
    }

    private void requestFocusChild(View child) {
        try {
            // The list scrolls only when the suggested view's id matches the first attached
            // child's id; ids are compared, not object identity.
            if (child != null && isFirstChild(child)) {
                int index = recyclerView.getChildAdapterPosition(child);
                if (index != RecyclerView.NO_POSITION) {
                    // With headers the jump is instant; otherwise it is animated.
                    if (hasHeaders) recyclerView.scrollToPosition(index);
                    else recyclerView.smoothScrollToPosition(index);
                }
            }
        } catch (ClassCastException ex) {
        }
    }

    private boolean isFirstChild(View child) {
        return child != null && recyclerView.getChildCount() > 0 && child.getId() == recyclerView.getChildAt(0).getId();
    }

    public boolean onKeyEvent(KeyEvent event) {
        return keyHandler.onKeyEvent(event);
    }

    /**
     * Direction -1 goes to the last item and 1 to the first. A visible target is focused directly;
     * otherwise the current focus is cleared and a ScrollFocusListener jumps there and focuses it
     * after the next layout.
     */
    public void moveFocus(int direction) {
        View focused = recyclerView.findFocus();
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (direction == -1) {
            int last = layoutManager.findLastVisibleItemPosition();
            // Example: with 20 items and rows 3 to 8 visible, 8 < 19, so focus is cleared and the
            // list jumps to 19.
            if (last < getItemCount() - 1) {
                if (focused != null) {
                    focused.clearFocus();
                }
                recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ScrollFocusListener(getItemCount() - 1));
            } else if (last == getItemCount() - 1) {
                RecyclerView.ViewHolder holder = this.recyclerView.findViewHolderForAdapterPosition(last);
                holder.itemView.requestFocus();
            }
        } else if (direction == 1) {
            int first = layoutManager.findFirstVisibleItemPosition();
            if (first == 0) {
                RecyclerView.ViewHolder holder = this.recyclerView.findViewHolderForAdapterPosition(0);
                holder.itemView.requestFocus();
            } else {
                if (focused != null) {
                    focused.clearFocus();
                }
                recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ScrollFocusListener(0));
            }

        }
    }

    protected int getItemCount() {
        return recyclerView.getAdapter().getItemCount();
    }

    /**
     * Does nothing when the row has no attached holder after the layout.
     */
    protected void focusItem(int position) {
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
        if (holder != null) {
            holder.itemView.requestFocus();
        }
    }

    /**
     * Only the edge values from computeFocusTarget count; 0 means a normal move.
     */
    public boolean isEdgeDirection(int direction) {
        return direction == 1 || direction == -1;
    }

    /**
     * One-shot listener. Constructing it scrolls to the position at once, so the first global
     * layout has that holder attached; it focuses the position, then removes itself. (A smooth
     * scroll lays nothing out on its way, and the focus was lost.)
     */
    public class ScrollFocusListener implements ViewTreeObserver.OnGlobalLayoutListener {

        private int position;

        public ScrollFocusListener(int position) {
            this.position = position;
            recyclerView.scrollToPosition(position);
        }

        @Override
        public void onGlobalLayout() {
            focusItem(this.position);
            recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
}
