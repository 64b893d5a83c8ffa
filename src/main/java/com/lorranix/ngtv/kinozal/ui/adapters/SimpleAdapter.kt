/*
 * Holds the list behind a RecyclerView and tracks a set of selected items plus one expanded item,
 * serving as its own SelectorCallback. setData, addToEnd and clearData each send the matching
 * notify call. Selection changes redraw rows through applyExpanded, which finds each row by
 * indexOf.
 */
package com.lorranix.ngtv.kinozal.ui.adapters

import androidx.recyclerview.widget.RecyclerView
import com.lorranix.ngtv.kinozal.ui.viewholders.SelectorCallback
import com.lorranix.ngtv.kinozal.ui.viewholders.SimpleViewHolder

abstract class SimpleAdapter<T> : RecyclerView.Adapter<SimpleViewHolder<T>>(), SelectorCallback<T> {

    val data = mutableListOf<T>()
    override val selectedItems = mutableSetOf<T>()

    protected var hasFooterProgress = false
    private var expandedItem: T? = null

    open val countInRowIfNeed: Float
        get() = 1f

    open val getCountInRowIfNeed: Float
        get() = countInRowIfNeed

    override fun onBindViewHolder(holder: SimpleViewHolder<T>, position: Int) {
        holder.bind(data[position])
    }

    override fun getItemCount(): Int = data.size

    fun setData(list: List<T>?) {
        data.clear()
        list?.let { data.addAll(it) }
        notifyDataSetChanged()
    }

    open fun addFooterProgress() {
        hasFooterProgress = true
    }

    open fun removeFooterProgress() {
        // Acts only when a subclass reports a footer item; the base containsFooterProgressItem
        // returns false, so nothing is removed here.
        if (hasFooterProgress && containsFooterProgressItem()) {
            val lastIndex = data.lastIndex
            data.removeAt(data.lastIndex)
            notifyItemRemoved(lastIndex)
        }
    }

    fun addToEnd(newData: List<T>) {
        val pos = data.size
        data.addAll(newData)
        notifyItemRangeInserted(pos, newData.size)
    }

    fun clearData() {
        val size = data.size
        data.clear()
        notifyItemRangeRemoved(0, size)
    }

    /**
     * The old row is collapsed first. expandedItem is then set even when the new item is not in
     * data; only its redraw is skipped.
     */
    fun setExpanded(item: T?) {
        applyExpanded(expandedItem, false)
        expandedItem = item
        applyExpanded(item, true)
    }

    fun addSelected(item: T) {
        selectedItems.add(item)
        setExpanded(item)
    }

    fun clearSelected() {
        applyExpanded(expandedItem, false)
        selectedItems.forEach { applyExpanded(it, false) }
        selectedItems.clear()
        expandedItem = null
    }

    /**
     * A null item, or one not found in data, changes nothing; otherwise the item sets or clears
     * expandedItem and its row is redrawn.
     */
    private fun applyExpanded(item: T?, b: Boolean) {
        if (item != null) {
            val i: Int = data.indexOf(item)
            if (i == -1) return
            expandedItem = if (b) item else null
            notifyItemChanged(i)
        }
    }

    override fun getExpanded(): T? {
        return expandedItem
    }

    open fun containsFooterProgressItem() = false

    val selectorCallback: SelectorCallback<T>
        get() = this

    /**
     * Gives 0 when nothing is expanded or the item is missing, since indexOf's -1 is raised to 0
     * by maxOf.
     */
    val selectedPosition: Int
        get() {
            var i = 0
            expandedItem?.let { item ->
                try {
                    i = maxOf(0, data.indexOf(item))
                } catch (ignored: RuntimeException) {
                }
            }
            return i
        }

    companion object
}
