/*
 * Saves which child of a RecyclerView had focus, as adapter position and item id, and later finds
 * the matching view or holder again. Lookup tries the item id first, which works only when the
 * adapter has stable ids and an id was saved, then falls back to the saved position. Both lookups
 * return null when nothing matches or nothing was remembered.
 */
package com.lorranix.ngtv.widgets.dpadrecyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class FocusMemory {
  private int position;
  private long itemId;
  FocusMemory() {
    position = RecyclerView.NO_POSITION;
    itemId = RecyclerView.NO_ID;
  }
  void remember(RecyclerView recyclerView, View view) {
    position = recyclerView.getChildAdapterPosition(view);
    itemId = recyclerView.getChildItemId(view);
  }
  /**
   * Only the id path also requests focus on the found view; a view found by position is returned
   * without a focus request.
   */
  View restore(RecyclerView recyclerView) {
    View view = findViewById(recyclerView, itemId);
    if (view != null) {
      return view;
    }
    return findViewByPosition(recyclerView, position);
  }

  DpadFocusable restoreHolder(RecyclerView recyclerView) {
    DpadFocusable holder = findHolderById(recyclerView, itemId);
    if (holder != null) {
      return holder;
    }
    return findHolderByPosition(recyclerView, position);
  }

  private View findViewById(RecyclerView recyclerView, long itemId) {
    RecyclerView.Adapter adapter = recyclerView.getAdapter();
    // Before remember runs, itemId is NO_ID and this check skips the id lookup.
    if (adapter != null && adapter.hasStableIds() && this.itemId != RecyclerView.NO_ID) {
      RecyclerView.ViewHolder holder = recyclerView.findViewHolderForItemId(itemId);
      if (holder != null) {
        holder.itemView.requestFocus();
        return holder.itemView;
      }
    }
    return null;
  }

  private DpadFocusable findHolderById(RecyclerView recyclerView, long itemId) {
    RecyclerView.Adapter adapter = recyclerView.getAdapter();
    if (adapter != null && adapter.hasStableIds() && this.itemId != RecyclerView.NO_ID) {
      RecyclerView.ViewHolder holder = recyclerView.findViewHolderForItemId(itemId);
      if (holder != null && holder instanceof DpadFocusable) {
        return (DpadFocusable) holder;
      }
    }
    return null;
  }

  private View findViewByPosition(RecyclerView rv, int position) {
    View retView = null;
    // Position is NO_POSITION until remember runs, and also when getChildAdapterPosition could not
    // resolve the view.
    if (position != RecyclerView.NO_POSITION) {
      RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
      if (holder != null) {
        retView = holder.itemView;
      }
    }
    return retView;
  }

  private DpadFocusable findHolderByPosition(RecyclerView rv, int position) {
    DpadFocusable retHolder = null;
    if (position != RecyclerView.NO_POSITION) {
      RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
      if (holder != null && holder instanceof DpadFocusable) {
        return (DpadFocusable) holder;
      }
    }
    return retHolder;
  }
}
