/*
 * Lists video items in three row kinds, which getItemViewType picks from the item's class: 2 for
 * the footer progress item, 3 for a placeholder and 1 otherwise. onCreateViewHolder maps each type
 * to its KinozalProgramViewHolder factory.
 */
package com.lorranix.ngtv.kinozal.ui.adapters

import android.view.ViewGroup
import com.lorranix.ngtv.kinozal.data.model.VideoItem
import com.lorranix.ngtv.kinozal.ui.viewholders.KinozalProgramViewHolder
import com.lorranix.ngtv.kinozal.ui.viewholders.SimpleViewHolder

class KinozalProgramAdapter(val orientation: Int) : SimpleAdapter<VideoItem>() {

    /**
     * Mutable, and read in onCreateViewHolder, where it is passed to the card and placeholder
     * factories.
     */
    var countInRow: Float = 6f

    override val countInRowIfNeed: Float
        get() = countInRow

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleViewHolder<VideoItem> {
        return when (viewType) {
            3 -> KinozalProgramViewHolder.createMoreViewHolder(parent.context, parent, orientation, countInRowIfNeed)
            2 -> KinozalProgramViewHolder.createProgressViewHolder(parent.context, parent)
            else -> {
                val view = KinozalProgramViewHolder.createView(parent.context, parent, orientation, countInRowIfNeed)
                KinozalProgramViewHolder(view, orientation)
            }
        }
    }


    override fun addFooterProgress() {
        // The guard keeps a second spinner row from being appended. With 10 items, the spinner
        // lands at index 10 and is reported there.
        if (!hasFooterProgress) {
            super.addFooterProgress()
            data.add(VideoItem.FooterProgressItem)
            notifyItemInserted(data.lastIndex)
        }
    }

    override fun containsFooterProgressItem(): Boolean {
        return data.findLast { it is VideoItem.FooterProgressItem } != null
    }

    override fun getItemViewType(position: Int): Int {
        return when (data[position]) {
            is VideoItem.FooterProgressItem -> 2
            is VideoItem.PlaceholderItem -> 3
            else -> 1
        }
    }

}
