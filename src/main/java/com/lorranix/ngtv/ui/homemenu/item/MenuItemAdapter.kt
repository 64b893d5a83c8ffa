/*
 * Creates the view holders for the home menu's MenuItem list, each over a freshly inflated
 * item_menu row.
 */
package com.lorranix.ngtv.ui.homemenu.item

import android.view.LayoutInflater
import android.view.ViewGroup
import com.lorranix.ngtv.widgets.dpadrecyclerview.BaseDpadAdapter
import ua.`in`.wifihouse.tv.R

/** The rows of the home menu list. */
class MenuItemAdapter : BaseDpadAdapter<MenuItem, MenuItemViewHolder>() {

    /**
     * attachToRoot is false because the RecyclerView adds the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuItemViewHolder =
        MenuItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_menu, parent, false))
}
