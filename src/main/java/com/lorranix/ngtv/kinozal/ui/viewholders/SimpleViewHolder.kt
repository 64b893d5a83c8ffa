package com.lorranix.ngtv.kinozal.ui.viewholders

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Holder of one SimpleAdapter row. bind keeps the item and marks the row activated when the
 * adapter has it expanded or selected; select() clicks the row, as the OK key does.
 */
open class SimpleViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private var boundItem: T? = null

    @Suppress("UNCHECKED_CAST")
    val item: T
        get() = boundItem as T

    open val isSelectable: Boolean
        get() = itemView.isClickable

    open fun bind(item: T) {
        boundItem = item
        @Suppress("UNCHECKED_CAST")
        val selector = bindingAdapter as? SelectorCallback<T>
        itemView.isActivated = selector != null &&
            (selector.getExpanded() == item || selector.selectedItems?.contains(item) == true)
    }

    fun select() {
        itemView.performClick()
    }
}
