/*
 * Backs the filter list with a flat list in which header rows own their child filters. Expanding a
 * header inserts its children directly after it, and collapsing removes them again. Both
 * operations take a position and are wrapped with debounceFirst. Each one notifies the
 * RecyclerView about the header row and about the range it inserted or removed. The view types
 * tell headers apart from ordinary items, and clicks go to a selection callback.
 */
package com.lorranix.ngtv.kinozal.ui.presenters

import android.view.ViewGroup
import com.lorranix.ngtv.domain.debounceFirst
import com.lorranix.ngtv.kinozal.data.model.Filter
import com.lorranix.ngtv.kinozal.ui.adapters.SimpleAdapter
import com.lorranix.ngtv.kinozal.ui.viewholders.SimpleViewHolder

class FiltersAdapter : SimpleAdapter<Filter<Any>>() {
  var onSelectListener: (Filter<Any>) -> Unit = {}

  // Collapses the expanded header of the same type as the item at the given position
  val collapseHeader = debounceFirst<Int>(op = { parentPos ->
      val parent = data.getOrNull(parentPos)
      val headerPos = data.indexOfFirst {
        // The header found is the first one that shares the typeId of the item at parentPos.
        it.typeId == parent?.typeId && it.isHeader
      }
      data.getOrNull(headerPos)?.let { h ->
        if (h.isExpanded) {
          h.isExpanded = false
          notifyItemChanged(headerPos)
          // Children sit right after their header, so a header at 3 with 4 children clears
          // positions 4 to 7.
          removeFromAdapter(h.filters, headerPos.inc())
        }
      }
    }
  )

  val expandHeader = debounceFirst<Int>(op = { parentPos ->
      data.getOrNull(parentPos)?.let { h ->
        if (h.isHeader) {
          h.isExpanded = true
          notifyItemChanged(parentPos)
          // For a header at 2 with 3 children, rows 3 to 5 are inserted and every later row shifts
          // down by 3.
          addToAdapter(h.filters, parentPos.inc())
        }
      }
    }
  )

  override fun onCreateViewHolder(parent: ViewGroup, pos: Int) = createSimpleViewHolder(parent, pos)

  fun createSimpleViewHolder(parent: ViewGroup, pos: Int): SimpleViewHolder<Filter<Any>> {
    // The argument is the view type from getItemViewType, not an adapter position.
    return when (pos) {
      HEADER -> HeaderHolder.createViewHolder(parent)
      else -> ItemHolder.createViewHolder(parent)
    }
  }

  fun onClickItem(viewHolder: SimpleViewHolder<Filter<Any>>, filter: Filter<Any>) {
    onSelectListener(filter)
  }

  private fun removeFromAdapter(list: List<Filter<Any>>?, startPos: Int, count: Int = list?.size ?: 0) {
    data.removeAll(list ?: listOf())
    notifyItemRangeRemoved(startPos, count)
  }

  private fun addToAdapter(list: List<Filter<Any>>?, startPos: Int, count: Int = list?.size ?: 0) {
    data.addAll(startPos, list ?: listOf())
    notifyItemRangeInserted(startPos, count)
  }

  override fun getItemViewType(position: Int): Int {
    data.getOrNull(position)?.let { f ->
      return if (f.isHeader) HEADER else ITEM
    }
    // Positions outside the data fall back to the plain item type.
    return ITEM
  }

  companion object {
    const val HEADER = 1
    const val ITEM = 2
  }
}
