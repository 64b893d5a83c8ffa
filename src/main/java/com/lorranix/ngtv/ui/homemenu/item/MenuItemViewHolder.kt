/*
 * Binds a MenuItem's icon and title into a menu row and shows its default, focused or selected
 * look by toggling overlay views. The style methods override hooks of BaseDpadViewHolder, and each
 * one sets visibility on the shared overlays rather than keeping state of its own.
 */
package com.lorranix.ngtv.ui.homemenu.item

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.lorranix.ngtv.ViewIds
import com.lorranix.ngtv.widgets.dpadrecyclerview.BaseDpadViewHolder

class MenuItemViewHolder(itemView: View) : BaseDpadViewHolder<MenuItem>(itemView) {

    private val ivIcon = itemView.findViewById<ImageView>(ViewIds.ItemIds.iv_icon_menu_item)
    private val tvTitle = itemView.findViewById<TextView>(ViewIds.ItemIds.tv_title_menu_item)
    private val ivFocused = itemView.findViewById<View>(ViewIds.ItemIds.bg_focused_menu_item)
    private val ivSelected = itemView.findViewById<View>(ViewIds.ItemIds.bg_selected_menu_item)
    private val ivRightArrow = itemView.findViewById<ImageView>(ViewIds.ItemIds.iv_right_arrow)


    /**
     * The selected look shows only the selected overlay and hides both the focus background and
     * the arrow.
     */
    override fun applySelectedStyle() {
        ivFocused.visibility = View.INVISIBLE
        ivRightArrow.visibility = View.GONE
        ivSelected.visibility = View.VISIBLE
    }

    /**
     * The focused look swaps the selected overlay for the focus overlay and leaves the arrow's
     * visibility as it is.
     */
    override fun applyFocusedStyle() {
        ivSelected.visibility = View.INVISIBLE
        ivFocused.visibility = View.VISIBLE
    }

    /**
     * Only the content is bound here; visibility is left to the style hooks.
     */
    override fun setItem(item: MenuItem) {
        ivIcon.setImageResource(item.iconRes)
        tvTitle.setText(item.titleRes)
    }

    override fun applyDefaultStyle() {
        ivFocused.visibility = View.INVISIBLE
        ivSelected.visibility = View.INVISIBLE
        ivRightArrow.visibility = View.GONE
    }

}
