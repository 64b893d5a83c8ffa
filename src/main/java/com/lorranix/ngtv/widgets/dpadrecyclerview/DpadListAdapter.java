/*
 * RecyclerView adapter over a list that binds each holder with its item, its position and a shared
 * focus callback, and marks the holder selected when its item equals the chosen item. Focus events
 * from holders come back through that callback, which looks the item up by position and forwards
 * item and position to the listener, if one is set. Recycling clears the selection flag before the
 * holder's own cleanup.
 */
package com.lorranix.ngtv.widgets.dpadrecyclerview;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class DpadListAdapter<T, H extends DpadViewHolder<T>>
        extends RecyclerView.Adapter<H> {

  private List<T> items = new ArrayList<>();


  private ItemFocusListener<T> listener;
  /**
   * One callback instance is shared by all holders and reads items and listener when the event
   * arrives, so a listener set after binding still receives events.
   */
  private final DpadViewHolder.FocusCallback itemCallback =
          new DpadViewHolder.FocusCallback() {
            @Override
            public void onFocused(int position) {
              if (listener != null) {
                listener.onItemFocused(getItem(position), position);
              }
            }

            @Override
            public void onBlurred(int position) {
              if (listener != null) {
                listener.onItemBlurred(getItem(position), position);
              }
            }
          };

  private T selectedItem;


  public void setItems(ArrayList<T> items) {
    this.items = items;
  }

  public void setListener(ItemFocusListener<T> listener) {
    this.listener = listener;
  }

  public void setSelectedItem(T item) {
    this.selectedItem = item;
  }

  public void bindHolder(H holder, int position) {
    // Sets or clears the flag, so a holder rebound without being recycled does not keep an old
    // selection. The comparison calls equals on the item.
    holder.setItemSelected(getItem(position).equals(selectedItem));
    holder.bind(getItem(position), itemCallback, position);
  }

  public T getItem(int position) {
    return items.get(position);
  }

  @Override
  public int getItemCount() {
    // A null list passed to setItems counts as empty here.
    return items != null ? items.size() : 0;
  }

  @Override
  public void onBindViewHolder(H holder, int position) {
    bindHolder(holder, position);
  }

  @Override
  public void onViewRecycled(H holder) {
    recycleHolder(holder);
  }

  public void recycleHolder(H holder) {
    super.onViewRecycled(holder);
    holder.setItemSelected(false);
    holder.onRecycle();
  }

  public interface ItemFocusListener<T> {
    void onItemFocused(T item, int position);
    void onItemBlurred(T item, int position);
  }
}
