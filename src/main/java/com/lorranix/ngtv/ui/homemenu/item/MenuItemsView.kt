/*
 * A FrameLayout that inflates the menu layout and hosts a single-column DpadRecyclerView with
 * snapping and last-focus memory. Callers must pass an adapter to setAdapter before they can
 * restore focus to a position.
 */
package com.lorranix.ngtv.ui.homemenu.item

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.lorranix.ngtv.widgets.dpadrecyclerview.DpadRecyclerView
import com.lorranix.ngtv.widgets.multileveldrawer.recyclerview.RecyclerConfig
import ua.`in`.wifihouse.tv.R

class MenuItemsView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr) {

    /**
     * The lookup is lazy, so it first runs in init after inflate() has added the child view.
     */
    private val menuItemRecyclerView by lazy { findViewById<DpadRecyclerView>(R.id.menu_item_recycler_view) }

    /**
     * This is assigned only in setAdapter, so reading it before that call throws.
     */
    private lateinit var adapter: MenuItemAdapter

    init {
        inflate(context, R.layout.menu_item_view, this)

        menuItemRecyclerView.applyConfig(RecyclerConfig()
            .setSpanCount(1)
            .setSnapEnabled(true))
        menuItemRecyclerView.setRememberLastFocus(true)
        menuItemRecyclerView.setHasFixedSize(true)
    }

    fun setAdapter(adapter: MenuItemAdapter) {
        this.adapter = adapter
        menuItemRecyclerView.setAdapter(adapter)
        // Notifying after attaching the adapter forces every row to bind at once.
        adapter.notifyDataSetChanged()
    }

    /**
     * The position is an index into the adapter's item list.
     */
    fun restoreFocusOnItem(position: Int) {
        menuItemRecyclerView.setSelection(position)
    }

}
