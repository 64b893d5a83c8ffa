package com.lorranix.omegatv.auth.ui.b2c.selecttariff

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Pads the first and last items of a horizontal list so that they can reach the centre. */
class CenterItemsDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val count = state.itemCount
        val itemWidth = view.layoutParams?.width?.takeIf { it > 0 } ?: view.width
        val side = ((parent.width - itemWidth) / 2).coerceAtLeast(0)
        if (position == 0) outRect.left = side
        if (position == count - 1) outRect.right = side
    }
}
