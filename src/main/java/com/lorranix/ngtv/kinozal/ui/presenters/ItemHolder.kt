/*
 * Binds one selectable filter row: its title, taken from the resource id when present and
 * otherwise from plain text, plus a marker icon shown only while the filter is selected.
 */
package com.lorranix.ngtv.kinozal.ui.presenters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isInvisible
import com.lorranix.ngtv.kinozal.data.model.Filter
import com.lorranix.ngtv.kinozal.ui.viewholders.SimpleViewHolder
import ua.`in`.wifihouse.tv.R

class ItemHolder(itemView: View) : SimpleViewHolder<Filter<Any>>(itemView) {

    companion object {
        fun createViewHolder(parent: ViewGroup): SimpleViewHolder<Filter<Any>> {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.kinozal_item_filter, parent, false)
            return ItemHolder(view)
        }
    }

    /**
     * Views are nullable, so a layout lacking an id simply skips that update in bind.
     */
    val title: TextView? = itemView.findViewById(R.id.item_filter_title)
    val icon: ImageView? = itemView.findViewById(R.id.item_filter_image)
    val iconSelected: ImageView? = itemView.findViewById(R.id.item_filter_selected_icon)

    override fun bind(item: Filter<Any>) {
        super.bind(item)
        item.titleIdFilter?.let { title?.setText(it) } ?: title?.setText(item.titleFilter)

        // isInvisible keeps the icon's space, so the row layout does not shift when selection
        // changes.
        iconSelected?.isInvisible = !item.isSelected
    }
}
