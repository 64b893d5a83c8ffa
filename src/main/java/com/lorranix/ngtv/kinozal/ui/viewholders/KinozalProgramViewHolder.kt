/*
 * Builds and binds the cards of a video list: a poster card, a trailing "more" card and a loading
 * card that takes no input. createView inflates the poster card, and this holder is built on that
 * view and fills its title, poster, progress bar and optional rating and quality labels from a
 * VideoItem. Both focusable cards start shrunk to unfocusedScale and animate to full size while
 * they hold focus. In horizontal lists each card's width is a share of the screen width set by the
 * count-per-row argument.
 */
package com.lorranix.ngtv.kinozal.ui.viewholders

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.lorranix.ngtv.kinozal.data.model.VideoItem
import com.squareup.picasso.Picasso
import ua.`in`.wifihouse.tv.R

class KinozalProgramViewHolder(itemView: View, val orientation: Int) :
    SimpleViewHolder<VideoItem>(itemView) {

    private val tvTitle = itemView.findViewById<TextView>(R.id.tv_name_program)
    private val ivPoster = itemView.findViewById<ImageView>(R.id.iv_poster)
    private val progress = itemView.findViewById<SeekBar>(R.id.progress_seekbar)
    /**
     * These labels are nullable, and every use below goes through safe calls, so a layout without
     * them is simply not filled.
     */
    private val tvRatingLabel: TextView? = itemView.findViewById(R.id.rating_imdb_label)
    private val tvQualityLabel: TextView? = itemView.findViewById(R.id.quality_label)

    override fun bind(item: VideoItem) {
        super.bind(item)
        tvTitle.text = item.title
        progress?.let { it.isVisible = item.progress != null }
        // A null progress sets the bar to 0, so a recycled holder does not keep the previous
        // item's value.
        progress.progress = item.progress ?: 0
        // The stub drawable shows while the poster loads and stays if the load fails.
        Picasso.get()
            .load(item.poster?.url)
            .placeholder(R.drawable.mediateka_stub_program_posrter)
            .error(R.drawable.mediateka_stub_program_posrter)
            .into(ivPoster)
        // The label is shown only for ratings above 0, but its text is set either way; for
        // example, 7.5 is shown as "7.5".
        tvRatingLabel?.let { it.isVisible = item.rating > 0f }
        tvRatingLabel?.text = "${item.rating}"
        tvQualityLabel?.let { it.isVisible = item.quality != null }
        tvQualityLabel?.text = item.quality?.label
        // Fills the label's background shape with the quality's own colour resource, so each
        // quality gets its own badge colour.
        item.quality?.let {
            (tvQualityLabel?.background as GradientDrawable?)?.setColor(
                ResourcesCompat.getColor(
                    itemView.resources,
                    it.colorRes,
                    null
                )
            )
        }
    }

    companion object {
        /**
         * Size of a card while it is not focused; focused cards scale up to 1.
         */
        val unfocusedScale = 0.9f

        fun createView(context: Context, parent: ViewGroup, orientation: Int, getCountInRowIfNeed: Float): View {
            val view = LayoutInflater.from(context).inflate(R.layout.kinozal_item_program, parent, false)
            if (orientation == RecyclerView.HORIZONTAL) {
                // Splits the screen width by the count per row and truncates it; for example, 1920
                // / 4.5 = 426.67 gives 426 px.
                view.layoutParams.width = (parent.resources.displayMetrics.widthPixels / getCountInRowIfNeed).toInt()
            }
            view.scaleX = unfocusedScale
            view.scaleY = unfocusedScale
            // Cards start at unfocusedScale, so gaining focus animates them up and losing it
            // animates them back.
            view.setOnFocusChangeListener { v, hasFocus ->
                if (v === view) {
                    if (hasFocus) {
                        view.animate().scaleX(1f).scaleY(1f).start()
                    } else {
                        view.animate().scaleX(unfocusedScale).scaleY(unfocusedScale).start()
                    }
                }
            }
            return view
        }

        fun createMoreViewHolder(
            context: Context?,
            parent: ViewGroup,
            orientation: Int,
            getCountInRowIfNeed: Float
        ): SimpleViewHolder<VideoItem> {
            val view = LayoutInflater.from(context).inflate(R.layout.kinozal_item_more, parent, false)
            if (orientation == RecyclerView.HORIZONTAL) {
                view.layoutParams.width = (parent.resources.displayMetrics.widthPixels / getCountInRowIfNeed).toInt()
            }
            val btMore = view.findViewById<View>(R.id.bt_more)
            view.scaleX = unfocusedScale
            view.scaleY = unfocusedScale
            view.setOnFocusChangeListener { v, hasFocus ->
                if (v === view) {
                    if (hasFocus) {
                        view.animate().scaleX(1f).scaleY(1f).start()
                        // Ties the button's activated state to the card's focus, so the button's
                        // look follows the focus.
                        btMore.isActivated = true
                    } else {
                        view.animate().scaleX(unfocusedScale).scaleY(unfocusedScale).start()
                        btMore.isActivated = false
                    }
                }
            }
            // This holder only runs the base bind and puts no item data into the "more" card.
            return object : SimpleViewHolder<VideoItem>(view) {
                override fun bind(item: VideoItem) {
                    super.bind(item)
                }
            }
        }

        fun createProgressViewHolder(
            context: Context,
            parent: ViewGroup? = null
        ): SimpleViewHolder<VideoItem> {
            val view = LayoutInflater.from(context).inflate(R.layout.kinozal_item_progress, parent, false)
            // Because the loading card can take neither focus nor clicks, D-pad navigation passes
            // over it.
            view.isFocusable = false
            view.isClickable = false
            return object : SimpleViewHolder<VideoItem>(view) {}
        }
    }
}
