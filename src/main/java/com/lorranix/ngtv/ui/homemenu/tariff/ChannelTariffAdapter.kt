/*
 * Keeps the full channel list and submits to the list only the channels whose genre name is among
 * the current tags. submitList stores a new full list and re-applies the tags; filterByTags
 * changes the tags and re-filters the stored list, so either may come first.
 */
package com.lorranix.ngtv.ui.homemenu.tariff

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lorranix.omegatvb2c.domain.model.ChannelInfo
import ua.`in`.wifihouse.tv.R

/** The channels of a tariff, filtered by the chosen genre tags. */
class ChannelTariffAdapter : ListAdapter<ChannelInfo, ChannelTariffAdapter.ViewHolder>(DIFF) {

    /**
     * Unfiltered source; the adapter's own list is always derived from it by filtered().
     */
    private var all: List<ChannelInfo> = emptyList()
    private var tags: Set<String> = emptySet()

    /** The number of channels in each genre of the whole list. */
    fun childCounts(): Map<String, Int> = all.groupingBy { it.genre.name }.eachCount()

    override fun submitList(list: List<ChannelInfo>?) {
        // A null list is kept as empty.
        all = list ?: emptyList()
        super.submitList(filtered())
    }

    /** Tags come as one string, separated by commas; an empty string shows every channel. */
    fun filterByTags(tags: String) {
        // "News, Sport," splits to "News", " Sport", "", trimmed and emptied out to {News, Sport};
        // "" leaves an empty set.
        this.tags = tags.split(',').map { it.trim() }.filter { it.isNotEmpty() }.toSet()
        // Calls the parent directly so the stored full list is not replaced by the filtered one.
        super.submitList(filtered())
    }

    /**
     * Match is exact and case-sensitive on the genre name.
     */
    private fun filtered() = if (tags.isEmpty()) all else all.filter { it.genre.name in tags }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_content_row, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val channel = getItem(position)
        holder.title.text = channel.name
        holder.value.text = channel.genre.name
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Throws if the inflated layout lacks these ids.
         */
        val title: TextView = itemView.findViewById(R.id.content_row_title)!!
        val value: TextView = itemView.findViewById(R.id.content_row_value)!!
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<ChannelInfo>() {
            // Same cid means the same row; a changed field otherwise redraws it.
            override fun areItemsTheSame(oldItem: ChannelInfo, newItem: ChannelInfo) = oldItem.cid == newItem.cid
            override fun areContentsTheSame(oldItem: ChannelInfo, newItem: ChannelInfo) = oldItem == newItem
        }
    }
}
