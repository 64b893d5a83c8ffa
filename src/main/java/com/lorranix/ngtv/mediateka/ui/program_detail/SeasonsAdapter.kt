/*
 * Builds the season cards shown in a row or grid. Each card is inflated, then widened so that a
 * set number of cards fit across the full display width. It is bound by loading the season's
 * poster with rounded corners and setting the season name.
 */
package com.lorranix.ngtv.mediateka.ui.program_detail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.lorranix.ngtv.kinozal.ui.adapters.SimpleAdapter
import com.lorranix.ngtv.kinozal.ui.viewholders.SimpleViewHolder
import com.lorranix.ngtv.mediateka.data.model.Season
import ua.`in`.wifihouse.tv.R

/**
 * countIntRow is the number of cards per screen width and may be fractional. The default of 6 on a
 * 1920 px wide display gives 320 px cards.
 */
open class SeasonsAdapter(private val countIntRow: Float = 6f) : SimpleAdapter<Season>() {
    override val getCountInRowIfNeed: Float
        get() = countIntRow

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): SimpleViewHolder<Season> {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.mediateka_item_season, parent, false)
        //Изменить размер

        val layoutWidth = parent.resources.displayMetrics.widthPixels / getCountInRowIfNeed
        val lp = v.layoutParams
        // The height wraps its content, so only the width is forced and the poster and name set
        // the card's height.
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        lp.width = layoutWidth.toInt()
        v.layoutParams = lp

        return SeasonViewHolder(v)
    }

    inner class SeasonViewHolder(itemView: View) : SimpleViewHolder<Season>(itemView) {
        var ivPoster: ImageView = itemView.findViewById(R.id.iv_poster)
        var tvName: TextView = itemView.findViewById(R.id.tv_name_season)

        override fun bind(item: Season) {
            super.bind(item)

            // The same stub drawable is used while loading and on error, so a card never shows an
            // empty poster slot.
            Glide.with(itemView.context)
                .load(item.posterUrl)
                .transform(
                    RoundedCorners(itemView.resources.getDimensionPixelSize(R.dimen.radius_round_views)
                    )
                )
                .placeholder(R.drawable.mediateka_stub_program_posrter)
                .error(R.drawable.mediateka_stub_program_posrter)
                .into(ivPoster)

            tvName.text = item.name
        }
    }
}
