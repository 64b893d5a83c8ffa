/*
 * An abstract RecyclerView adapter over an internal item list whose view holders can ask for their
 * row to expand. The constructor creates one shared ExpandListener and passes it to every holder
 * on a full bind. It maps the holder's position back to an item and forwards the item to each
 * registered ExpandRequestListener. Both full and partial binds mark the selected item's holder as
 * expanded. Subclasses create the holders and implement bindData and bindExpandedData.
 */
package com.lorranix.ngtv.widgets.multileveldrawer.expandable;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lorranix.ngtv.widgets.multileveldrawer.adapter.StatefulExpandableAdapter;
import com.lorranix.ngtv.widgets.multileveldrawer.recyclerview.PositionProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Стандартный имплемент адаптера для списка с раскрывающимися элементами. Расширяется на прикладном
 * уровне.
 *
 * @param <T> Тип отображаемых элементов
 */
public abstract class ExpandableItemAdapter<T> extends RecyclerView.Adapter
    implements PositionProvider<T> {

  /**
   * Compared with equals during binding; while it is null, no row is marked expanded.
   */
  private T selectedItem;
  private ExpandableViewHolder.ExpandListener expandRequestListener;
  private ArrayList<T> items;
  private ArrayList<ExpandRequestListener<T>> expandListeners = new ArrayList<>();

  public ExpandableItemAdapter() {
    // The lambda lets holders report only a position; notifyExpandRequest turns that position into
    // an item.
    this.expandRequestListener = (position, expandable) -> notifyExpandRequest(position, expandable);
    this.items = new ArrayList<>();
  }

  private void notifyExpandRequest(int position, StatefulExpandableAdapter expandable) {
    for (ExpandRequestListener<T> l: expandListeners) {
      // getItem returns null for a position outside the list, so listeners can receive a null
      // item.
      l.onRequestExpandItem(getItem(position), expandable);
    }
  }

  public void addExpandListener(ExpandRequestListener<T> expandRequestListener) {
    expandListeners.add(expandRequestListener);
  }

  public void removeExpandListener(ExpandRequestListener<T> expandRequestListener) {
    expandListeners.remove(expandRequestListener);
  }

  public void bindItem(ExpandableViewHolder<T> holder, int position) {
    T item = getItem(position);
    // Only ever sets the flag to true; for other items the holder keeps the flag it already had.
    if (item != null && item.equals(selectedItem)) {
      holder.setExpanded(true);
    }
    holder.bind(item, position, expandRequestListener);
  }

  /**
   * Для частичного обновления view-holder'a
   *
   * @see RecyclerView.Adapter#onBindViewHolder(RecyclerView.ViewHolder, int, List)
   */
  public void bindPartial(ExpandableViewHolder<T> holder, int position, List<Object> payloads) {
    T item = getItem(position);
    if (item != null && item.equals(selectedItem)) {
      holder.setExpanded(true);
    }
    // An empty payload list means a full bind; if the first payload is an AdapterStub, only
    // bindExpandedData runs; for example, a payload list holding a String rebinds nothing.
    if (!payloads.isEmpty()) {
      final boolean isStub = payloads.get(0) instanceof AdapterStub;
      if (isStub) {
        holder.bindExpandedData(item);
      }
    } else {
      holder.bind(item, position, expandRequestListener);
    }
  }

  /** Переданный в этот метод итем будет обозначен как "начальный" для раскрытия. */
  public void setSelectedItem(T selectedItem) {
    this.selectedItem = selectedItem;
  }

  /**
   * Returns the live internal list, so changes made through it cause no adapter notification.
   */
  public List<T> getItems() {
    return items;
  }

  /** The items under the name the drawer presenters use. */
  public List<T> getData() {
    return items;
  }

  public void setItems(List<T> items) {
    // A null argument is ignored; otherwise the contents are copied in and the whole list is
    // refreshed.
    if (items != null) {
      this.items.clear();
      this.items.addAll(items);
      notifyDataSetChanged();
    }
  }

  public void clearItems() {
    // Empties the list without notifying the RecyclerView.
    if (items != null) items.clear();
  }

  public void addItem(T item) {
    if (items != null) {
      items.add(item);
      notifyItemInserted(items.size() - 1);
    }
  }

  public void removeItem(T item) {
    // The position has to be looked up before the item is removed, or it could not be found.
    int index = positionOf(item);
    items.remove(item);
    notifyItemRemoved(index);
  }

  public T getItem(int pos) {
    // Negative or out-of-range positions, and an empty list, give null instead of throwing.
    if (items.isEmpty() || pos >= items.size() || pos < 0) {
      return null;
    }
    return items.get(pos);
  }

  @Override
  public int positionOf(T item) {
    return items.indexOf(item);
  }

  /**
   * Runs the holder's own hook first, then the base adapter's recycle handling.
   */
  public void recycleViewHolder(ExpandableViewHolder<T> holder) {
    holder.onRecycled();
    super.onViewRecycled(holder);
  }

  @Override
  public int getItemCount() {
    return items != null ? items.size() : 0;
  }

  /**
   * In this class it always returns -1.
   */
  public int getTopPosition() {
    return -1;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // The casts here and below require every holder the subclass creates to be an
    // ExpandableViewHolder.
    bindItem((ExpandableViewHolder<T>) holder, position);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
    bindPartial((ExpandableViewHolder<T>) holder, position, payloads);
  }

  @Override
  public void onViewRecycled(RecyclerView.ViewHolder holder) {
    recycleViewHolder((ExpandableViewHolder<T>) holder);
  }

  /**
   * A row holder that keeps its position, the adapter's expand listener and two state flags, and
   * implements StatefulExpandableAdapter for expand handling.
   */
  public abstract static class ExpandableViewHolder<T> extends RecyclerView.ViewHolder
      implements StatefulExpandableAdapter<T> {

    protected int position;
    protected ExpandListener expandListener;
    boolean expanded;
    boolean expandable;

    public ExpandableViewHolder(View itemView) {
      super(itemView);
    }

    public void bind(T data, int position, ExpandListener expandListener) {
      this.position = position;
      this.expandListener = expandListener;
      // связываем данные с холдером
      bindData(data);

      // Обновляем состояние по принадлежности к раскрытию
      updateExpandState();
    }

    /**
     * A focused row is fully expanded; otherwise a row flagged as expanded returns to its back
     * state, and any other row is simply refreshed.
     */
    private void updateExpandState() {
      if (itemView.hasFocus()) {
        // Если фокус есть - раскрываем все
        expandAll();
      } else if (isAnimating()) {
        returnToBack();
      } else {
        // в общем случае обновляем вью
        refresh();
      }
    }

    @Override
    public boolean isAnimating() {
      // Reports the expanded flag, which the adapter sets for the selected item.
      return expanded;
    }

    @Override
    public void setExpanded(boolean state) {
      this.expanded = state;
    }

    @Override
    public boolean isCollapsible() {
      // Returns the flag set through setExpandable.
      return expandable;
    }

    public void setExpandable(boolean expandable) {
      this.expandable = expandable;
    }

    @Override
    public boolean isExpandable() {
      // Requests focus for the row and returns whether the request succeeded, so calling it moves
      // focus as a side effect.
      return itemView.requestFocus();
    }

    public abstract void bindData(T data);

    public abstract void bindExpandedData(T data);

    @Override
    public void onExpanded() {}

    @Override
    public String getTitle() {
      // Rows have an empty title unless a subclass supplies one.
      return "";
    }

    @Override
    public void onRelease() {}

    /** Called when the row is recycled, before the adapter's own recycle handling. */
    public void onRecycled() {}

    public interface ExpandListener {
      void onRequestExpand(int position, StatefulExpandableAdapter adapter);
    }
  }

  public interface ExpandRequestListener<T> {
    void onRequestExpandItem(T item, StatefulExpandableAdapter<T> expandableAdapter);
  }
}
