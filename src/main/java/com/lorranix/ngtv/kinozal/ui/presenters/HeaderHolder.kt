/*
 * Shows the header row of a filter group: the group's title and, beneath it, a subtitle listing
 * the titles of its selected child filters, which is hidden when none are selected.
 */
package com.lorranix.ngtv.kinozal.ui.presenters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.lorranix.ngtv.kinozal.data.model.Filter
import com.lorranix.ngtv.kinozal.ui.viewholders.SimpleViewHolder
import ua.`in`.wifihouse.tv.R

class HeaderHolder(itemView: View) : SimpleViewHolder<Filter<Any>>(itemView) {

    companion object {
        fun createViewHolder(parent: ViewGroup): SimpleViewHolder<Filter<Any>> {
            // attachToRoot is false, so the caller attaches the returned view.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.kinozal_item_filter_header, parent, false)
            return HeaderHolder(view)
        }
    }

    val title: TextView? = itemView.findViewById(R.id.item_filter_title)
    val icon: ImageView? = itemView.findViewById(R.id.item_filter_image)
    val subTitles: TextView? = itemView.findViewById(R.id.item_filter_subtitle)

    override fun bind(item: Filter<Any>) {
        super.bind(item)
        // The resource id wins when set; otherwise the plain titleFilter text is shown.
        item.titleIdFilter?.let { title?.setText(it) } ?: title?.setText(item.titleFilter)
        // For selected children titled A and C this gives "A, C"; null filters yield null, which
        // hides the subtitle.
        val stringTitle = item.filters?.asSequence()?.filter {
            it.isSelected
        }?.joinToString() {
            "${it.titleFilter}"
        }
        subTitles?.text = stringTitle
        subTitles?.visibility = if (stringTitle.isNullOrBlank()) View.GONE else View.VISIBLE
    }
}
