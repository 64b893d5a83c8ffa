/*
 * Shows the portrait menu's items as rows with an icon and a title. A tapped row passes its item
 * to the listener given to setItems, and the row whose item equals the selected one is marked.
 */
package com.lorranix.ngtv.ui.bottommenu

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorranix.ngtv.ui.homemenu.item.MenuItem
import ua.`in`.wifihouse.tv.R

/** The rows of the portrait menu: icon and title; the chosen item is marked. */
class MenuItemPortraitAdapter : RecyclerView.Adapter<MenuItemPortraitAdapter.ViewHolder>() {

    private var items: List<MenuItem> = emptyList()
    private var clickListener: ((MenuItem) -> Unit)? = null
    private var selectedItem: MenuItem? = null

    /**
     * Keeps the list it is given and redraws every row; the new listener replaces any earlier one.
     */
    fun setItems(items: ArrayList<MenuItem>, clickListener: (MenuItem) -> Unit) {
        this.items = items
        this.clickListener = clickListener
        notifyDataSetChanged()
    }

    /**
     * Only stores the item, and a row shows the mark the next time it is bound.
     */
    fun setSelectedItem(item: MenuItem?) {
        selectedItem = item
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_menu_portrait, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.icon.setImageResource(item.iconRes)
        holder.title.setText(item.titleRes)
        // Compared with equals, so an equal item from a new list stays marked.
        holder.itemView.isSelected = item == selectedItem
        holder.itemView.setOnClickListener { clickListener?.invoke(item) }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The !! makes a layout without these ids fail when the holder is created.
         */
        val icon: ImageView = itemView.findViewById(R.id.iv_icon_menu_item_port)!!
        val title: TextView = itemView.findViewById(R.id.tv_title_menu_item_port)!!
    }
}
