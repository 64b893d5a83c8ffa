/*
 * Builds the episode cards of a horizontal list, each one sized to a fixed share of the screen
 * width and showing the episode's name over its program's poster, loaded with Glide. SimpleAdapter
 * does the list work; this class only inflates and binds the cards.
 */
package com.lorranix.ngtv.mediateka.ui.program_detail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.lorranix.ngtv.kinozal.ui.adapters.SimpleAdapter
import com.lorranix.ngtv.kinozal.ui.viewholders.SimpleViewHolder
import com.lorranix.ngtv.mediateka.data.model.Episode
import ua.`in`.wifihouse.tv.R

/**
 * Episodes of a show season, countInRow to a screen width.
 */
class EpisodesAdapter(private val countInRow: Float = 6f) : SimpleAdapter<Episode>() {
    override val countInRowIfNeed: Float
        get() = countInRow

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleViewHolder<Episode> {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.mediateka_item_episode, parent, false)
        view.layoutParams = view.layoutParams.apply {
            // The width comes from the whole display, not the parent. On a 1920-pixel screen with
            // the default 6, each card is 320 pixels wide. A count of 5.5 gives about 349 pixels,
            // so five cards and half of a sixth fit.
            width = (parent.resources.displayMetrics.widthPixels / countInRowIfNeed).toInt()
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        return EpisodeViewHolder(view)
    }

    inner class EpisodeViewHolder(itemView: View) : SimpleViewHolder<Episode>(itemView) {
        private val ivPoster: ImageView? = itemView.findViewById(R.id.iv_episode_poster)
        private val tvName: TextView? = itemView.findViewById(R.id.tv_name_episode)

        override fun bind(item: Episode) {
            super.bind(item)
            // The poster comes from the episode's program, not the episode. The stub shows both
            // while the image loads and if the load fails. Both views are nullable, so a layout
            // without one of them skips that part.
            ivPoster?.let {
                Glide.with(itemView.context)
                    .load(item.program.poster)
                    .placeholder(R.drawable.mediateka_stub_program_posrter)
                    .error(R.drawable.mediateka_stub_program_posrter)
                    .into(it)
            }
            tvName?.text = item.name
        }
    }
}
