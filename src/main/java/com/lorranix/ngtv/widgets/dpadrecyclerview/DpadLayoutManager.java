package com.lorranix.ngtv.widgets.dpadrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Linear layout manager for D-pad lists: it can wrap focus from one end of the list to the other
 * and can center scroll targets.
 */
public class DpadLayoutManager extends LinearLayoutManager {
  public static final String TAG = DpadLayoutManager.class.getSimpleName();

  private static final int NO_FOCUS_PENDING = -1;
  private static final int NO_FIXED_HEIGHT = -1;

  /**
   * Negative markers, distinct from NO_FOCUS_PENDING and from any real position, which is never
   * negative.
   */
  private static final int LAST_ITEM = -3;
  private static final int FIRST_ITEM = -2;

  private int pendingFocusPosition;
  private boolean centerScroll;
  private boolean wrapFocus;
  private int fallbackHeight;


  public DpadLayoutManager(Context context,
                           AttributeSet attrs,
                           int defStyleAttr,
                           int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    pendingFocusPosition = NO_FOCUS_PENDING;
    fallbackHeight = NO_FIXED_HEIGHT;
  }


  @Override
  public View onFocusSearchFailed(View focused,
                                  int direction,
                                  RecyclerView.Recycler recycler,
                                  RecyclerView.State state) {
    // Focus leaving the list, with wrapping on, jumps to the opposite end. The focus itself is
    // applied later in onLayoutChildren, after the scroll has laid out the new children.
    View view = super.onFocusSearchFailed(focused, direction, recycler, state);
    // only handle the case, when focus is not found in recycler view
    if (view == null || view == focused) {
      if (wrapFocus) {
        int nextPos;
        if ((direction == View.FOCUS_DOWN && getOrientation() == VERTICAL) ||
                (direction == View.FOCUS_RIGHT && getOrientation() == HORIZONTAL)) {
          pendingFocusPosition = FIRST_ITEM;
          nextPos = 0;
        } else if ((direction == View.FOCUS_UP && getOrientation() == VERTICAL) ||
                (direction == View.FOCUS_LEFT && getOrientation() == HORIZONTAL)) {
          pendingFocusPosition = LAST_ITEM;
          nextPos = getItemCount() - 1;
        } else {
          // Moves across the list axis, such as left or right in a vertical list, are never
          // wrapped.
          return null;
        }
        // we can not change the position in-line, because we first get back to main thread,
        // then trigger position change so that new position is focused and scroll position changes
        focused.post(() -> scrollToCenter(nextPos));
      }
    }
    // we only ever have our method returning null
    return null;
  }

  private void scrollToCenter(int position) {
    scrollToPosition(position);
  }

  @Override
  public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
    super.onLayoutChildren(recycler, state);
    if (pendingFocusPosition != NO_FOCUS_PENDING) {
      int position;
      switch (pendingFocusPosition) {
        case LAST_ITEM:
          position = getChildCount() - 1;
          break;
        case FIRST_ITEM:
          position = 0;
          break;
        default:
          position = pendingFocusPosition;
          break;
      }
      // The pending index is checked against attached children only; if it is out of range,
      // nothing gets focus, but the request is still cleared.
      if (position >= 0 && position < getChildCount()) {
        getChildAt(position).requestFocus();
      }
      // we reset the pending focus so that we do not try to give focus
      // afterwards
      pendingFocusPosition = NO_FOCUS_PENDING;
    }
  }

  @Override
  public void scrollToPosition(int position) {
    // With centering on, a usable offset scrolls the item to the middle; otherwise this falls back
    // to a plain scroll.
    if (centerScroll) {
      int offset = computeCenterOffset();
      if (offset != -1) {
        scrollToPositionWithOffset(position, offset);
      } else {
        super.scrollToPosition(position);
      }
    } else {
      super.scrollToPosition(position);
    }
  }

  private int computeCenterOffset() {
    View view = findViewByPosition(findFirstCompletelyVisibleItemPosition());
    boolean horizontal = getOrientation() == HORIZONTAL;
    int parentDimen = horizontal ? getWidth() : getHeight();
    int height;
    if (view != null) {
      height = (horizontal ? view.getWidth() : view.getHeight()) / 2;
    } else {
      if (fallbackHeight != NO_FIXED_HEIGHT) {
        height = fallbackHeight / 2;
      } else {
        // With no visible view and no fallback height, no usable offset exists.
        return -1;
      }
    }
    // For example, parentDimen 1080 and a 120-high view give 540 - 60 = 480, so the view's middle
    // lines up with the parent's middle.
    return parentDimen / 2 - height;
  }
}
