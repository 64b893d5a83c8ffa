/*
 * Shows genre tags as toggleable rows and, on each tap, flips that tag in a selection set and
 * hands the handler the whole selection as one comma-joined string. The selection lives in the
 * adapter, so it outlasts new lists.
 */
package com.lorranix.ngtv.ui.homemenu.tariff

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ua.`in`.wifihouse.tv.R

/** Genre tags of a tariff's channels; choosing tags reports the chosen ones, comma separated. */
class CategoryTagsAdapter(private val handler: CategoryTagsActionHandler) :
    ListAdapter<String, CategoryTagsAdapter.ViewHolder>(DIFF) {

    /**
     * Insertion order is kept, so the string lists tags in the order chosen: tap News, then Sport
     * gives "News,Sport"; tapping News again gives "Sport"; clearing all gives "".
     */
    private val chosen = linkedSetOf<String>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_selector_dialog, parent, false) as TextView)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val tag = getItem(position)
        holder.text.text = tag
        holder.text.isSelected = tag in chosen
        holder.text.setOnClickListener {
            if (!chosen.remove(tag)) chosen.add(tag)
            // adapterPosition is read at click time, since the bound position can be stale after
            // list changes.
            notifyItemChanged(holder.adapterPosition)
            handler.onClick(chosen.joinToString(","))
        }
    }

    class ViewHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<String>() {
            // Tags are compared by value, so equal strings count as one item and share one
            // selection state.
            override fun areItemsTheSame(oldItem: String, newItem: String) = oldItem == newItem
            override fun areContentsTheSame(oldItem: String, newItem: String) = oldItem == newItem
        }
    }
}
