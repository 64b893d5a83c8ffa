/*
 * Lays out season cards in a RecyclerView so that about countInRow of them span the display width,
 * each shrunk to 90% until its name label gains focus. onCreateViewHolder sizes and pre-scales
 * each inflated card. The holder animates the whole card back to full size on focus and down again
 * on focus loss. bind adds only the season name on top of the base binding.
 */
package com.lorranix.ngtv.kinozal.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lorranix.ngtv.kinozal.data.model.Season
import com.lorranix.ngtv.kinozal.ui.viewholders.SimpleViewHolder
import ua.`in`.wifihouse.tv.R

class SeasonsAdapter(val countInRow: Float = 6f) : SimpleAdapter<Season>() {

    val unfocusedScale = 0.9f

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleViewHolder<Season> {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.kinozal_item_season, parent, false)
        // The width comes from the whole display, not the parent: with the default 6f on a
        // 1920-pixel-wide screen each card is 320 pixels wide.
        val itemWidth = parent.resources.displayMetrics.widthPixels / countInRow
        // Cards start at the unfocused scale, so they match what the focus listener returns them
        // to when focus leaves.
        view.scaleX = unfocusedScale
        view.scaleY = unfocusedScale
        view.layoutParams = view.layoutParams.apply {
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            width = itemWidth.toInt()
        }
        return SeasonsViewHolder(view)
    }

    inner class SeasonsViewHolder(itemView: View) : SimpleViewHolder<Season>(itemView) {

        var tvName: TextView = itemView.findViewById(R.id.tv_season_name)

        var focusableView: View = tvName

        init {
            focusableView.setOnFocusChangeListener { view, hasFocus ->
                if (view == focusableView) {
                    if (hasFocus) {
                        itemView.animate()
                            .scaleX(1f)
                            .scaleY(1f)
                            .start()
                    } else {
                        itemView.animate()
                            .scaleX(unfocusedScale)
                            .scaleY(unfocusedScale)
                            .start()
                    }
                }
            }
        }

        override fun bind(item: Season) {
            super.bind(item)
            tvName.text = item.name
        }
    }
}
