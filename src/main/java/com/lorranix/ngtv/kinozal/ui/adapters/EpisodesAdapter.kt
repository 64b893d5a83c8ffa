/*
 * Shows episodes as fixed-width cards. onCreateViewHolder inflates each card, sizes it to a share
 * of the screen width and shrinks it to the unfocused scale. EpisodeViewHolder then fills the card
 * from an Episode. Focus on the poster image grows the whole card back to full size and highlights
 * the play icon, and losing focus reverses both.
 */
package com.lorranix.ngtv.kinozal.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.lorranix.ngtv.kinozal.data.model.Episode
import com.lorranix.ngtv.kinozal.ui.viewholders.SimpleViewHolder
import ua.`in`.wifihouse.tv.R

class EpisodesAdapter(private val countIntRow: Float = 6f) : SimpleAdapter<Episode>() {
    val unfocusedScale = 0.9f

    override val countInRowIfNeed: Float
        get() = countIntRow

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleViewHolder<Episode> {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.kinozal_item_episodes, parent, false)
        // Width comes from the whole display, not the parent: a 1920 px screen with the default 6
        // gives 320 px per card, truncated by toInt below.
        val width = parent.resources.displayMetrics.widthPixels / countInRowIfNeed
        // Cards start shrunk so that only the focused one, grown by the focus listener, appears at
        // full size.
        view.scaleX = unfocusedScale
        view.scaleY = unfocusedScale

        with(view.layoutParams) {
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            this.width = width.toInt()
            view.layoutParams = this
        }

        return EpisodeViewHolder(view)
    }

    inner class EpisodeViewHolder(itemView: View) : SimpleViewHolder<Episode>(itemView) {
        var ivPhoto: ImageView = itemView.findViewById(R.id.iv_episode)
        var tvName: TextView = itemView.findViewById(R.id.tv_episode_name)
        private val focusableView: View = ivPhoto
        private val progressBar = itemView.findViewById<SeekBar>(R.id.progress_seekbar)
        private val iconPlay: ImageView = itemView.findViewById(R.id.iv_play)
        private val tintColor = ResourcesCompat.getColor(itemView.resources, R.color.color_accent_new, null)


        init {
            focusableView.setOnFocusChangeListener { v, hasFocus ->
                if (v == focusableView) {
                    if (hasFocus) {
                        itemView.animate().scaleX(1f).scaleY(1f).start()
                        iconPlay.alpha = 1f
                        // mutate() gives this icon its own drawable state, so the tint does not
                        // spread to other views sharing the same drawable resource.
                        iconPlay.drawable.mutate().setTint(tintColor)

                    } else {
                        itemView.animate().scaleX(unfocusedScale).scaleY(unfocusedScale).start()
                        iconPlay.alpha = 0.6f
                        // Clearing the tint list returns the icon to its untinted look.
                        iconPlay.drawable.mutate().setTintList(null)
                    }
                }
            }
        }

        override fun bind(item: Episode) {
            super.bind(item)

            // The same stub serves as placeholder and error image, so a null poster url also ends
            // on the stub.
            Glide.with(itemView.context)
                .load(item.poster?.url)
                .centerCrop()
                .error(R.drawable.mediateka_stub_program_posrter)
                .placeholder(R.drawable.mediateka_stub_program_posrter)
                .into(ivPhoto)

            tvName.text = item.title

            progressBar?.apply {
                // The seek bar is hidden when the episode has no progress, and its value then
                // falls back to 0.
                isVisible = item.progress != null
            }
            progressBar.progress = item.progress ?: 0
        }
    }
}
