/*
 * Base holder that stores the callback and adapter position given at bind time and reports focus
 * gain and loss for that position; subclasses only fill in bindItem. The selection flag is set
 * from outside, by the adapter.
 */
package com.lorranix.ngtv.widgets.dpadrecyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class DpadViewHolder<T> extends RecyclerView.ViewHolder implements DpadFocusable {

  private FocusCallback callback;
  private int position;
  private boolean selected;

  public DpadViewHolder(View itemView) {
    super(itemView);
    itemView.setFocusableInTouchMode(true);
  }

  public void bind(T item, FocusCallback callback, int position) {
    this.callback = callback;
    this.position = position;
    bindItem(item);
  }

  public abstract void bindItem(T item);

  @Override
  public boolean isItemSelected() {
    return selected;
  }

  public void setItemSelected(boolean selected) {
    this.selected = selected;
  }

  @Override
  public void onFocusGained() {
    // callback is only set in bind, so the focus hooks must not fire before the first bind.
    callback.onFocused(position);
  }

  @Override
  public void onFocusLost() {
    callback.onBlurred(position);
  }

  public interface FocusCallback {
    void onFocused(int position);
    void onBlurred(int position);
  }
}
