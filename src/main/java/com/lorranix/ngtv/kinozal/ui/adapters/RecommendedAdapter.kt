/*
 * Shows video items as poster cards in a row, 6.5 per screen width by default. onCreateViewHolder
 * gives every card a fixed width and a height 1.65 times that width, and starts it at the
 * unfocused scale. Each holder scales its whole itemView to full size on focus and back on blur.
 * bind fills the title, watch progress, poster, rating label and quality label, and tints the
 * quality label's background with the quality's colour.
 */
package com.lorranix.ngtv.kinozal.ui.adapters

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.view.isVisible
import com.lorranix.ngtv.kinozal.data.model.VideoItem
import com.lorranix.ngtv.kinozal.ui.viewholders.SimpleViewHolder
import com.squareup.picasso.Picasso
import ua.`in`.wifihouse.tv.R

class RecommendedAdapter(private val countIntRow: Float = 6.5f) : SimpleAdapter<VideoItem>() {

    override val getCountInRowIfNeed: Float
        get() = countIntRow

    val unfocusedScale = .9f

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleViewHolder<VideoItem> {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.kinozal_item_program, parent, false)

        val displayWidth = parent.resources.displayMetrics.widthPixels
        // With a 1920 px wide display, 1920 / 6.5 is about 295.4, so a card is 295 px wide and
        // (295.4 * 1.65) about 487 px tall.
        val width = displayWidth / getCountInRowIfNeed
        view.run {
            scaleX = unfocusedScale
            scaleY = unfocusedScale
            // Poster items are taller than wide.
            layoutParams = layoutParams.apply {
                height = (width * 1.65).toInt()
                this.width = width.toInt()
            }

        }
        return RecommendedViewHolder(view)
    }

    internal inner class RecommendedViewHolder(itemView: View) : SimpleViewHolder<VideoItem>(itemView) {

        private val titleView = itemView.findViewById<TextView>(R.id.tv_name_program)
        private val posterView = itemView.findViewById<ImageView>(R.id.iv_poster)
        private val progressBar = itemView.findViewById<SeekBar>(R.id.progress_seekbar)
        /**
         * These two are nullable because findViewById returns null when the layout has no view
         * with the id, and the calls below skip them then.
         */
        private val ratingLabel: TextView? = itemView.findViewById(R.id.rating_imdb_label)
        private val qualityLabel: TextView? = itemView.findViewById(R.id.quality_label)

        /**
         * Here the listener sits on itemView itself, so scaling happens only when the card view
         * itself gains focus.
         */
        var focusableView: View = itemView

        init {
            itemView.apply {
                scaleX = unfocusedScale
                scaleY = unfocusedScale
            }

            focusableView.setOnFocusChangeListener { view, hasFocus ->
                if (view === focusableView) {
                    if (hasFocus)
                        itemView.animate().scaleX(1f).scaleY(1f).start()
                    else
                        itemView.animate().scaleX(unfocusedScale).scaleY(unfocusedScale).start()
                }
            }
        }

        override fun bind(item: VideoItem) {
            super.bind(item)

            titleView.text = item.title

            if (progressBar != null)
                // The bar is hidden when the item has no progress.
                progressBar.isVisible = item.progress != null
            // Setting 0 for a null progress clears any value left over from a previously bound
            // item.
            progressBar.progress = item.progress ?: 0

            // Picasso shows the stub poster while loading and when loading fails.
            Picasso.get().load(item.poster?.url)
                    .placeholder(R.drawable.mediateka_stub_program_posrter)
                    .error(R.drawable.mediateka_stub_program_posrter)
                    .into(posterView)

            if (ratingLabel != null)
                // The rating label is shown only for ratings above zero.
                ratingLabel.isVisible = item.rating > 0
            ratingLabel?.text = item.rating.toString()

            if (qualityLabel != null)
                qualityLabel.isVisible = item.quality != null
            qualityLabel?.text = item.quality?.label
            // The label background is tinted only when the item has a quality, using the colour
            // from its colorRes resolved with no theme.
            item.quality?.let {
                (qualityLabel?.background as GradientDrawable?)?.setColor(
                        androidx.core.content.res.ResourcesCompat.getColor(itemView.resources, it.colorRes, null)
                )
            }
        }
    }
}
