/*
 * Binds channels to rows of the expandable channel list. setItem fills a row in full, loads the
 * logo with Picasso and then calls updateItem, which can also run alone to refresh the name, the
 * marks and the programme on air. isMasked uses the channel and two parental settings to decide
 * whether a row hides its name, logo and programme. The style methods switch the focused and
 * expanded backgrounds, and recycle returns a holder to an empty, collapsed and plain state.
 */
package com.lorranix.ngtv.ui.channelmenu.channel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.lorranix.ngtv.contracts.ParentalControl
import com.lorranix.ngtv.data.models.channel.ChannelItem
import com.lorranix.ngtv.domain.epg.EpgHolder
import com.lorranix.ngtv.widgets.multileveldrawer.adapter.BaseExpandableAdapter
import com.squareup.picasso.Picasso
import ua.`in`.wifihouse.tv.R

/**
 * Channel rows: number, logo, name, the programme on air with its progress, and the favourite,
 * locked and paid marks. With the parental filter on, a blocked channel's name and programme are
 * hidden while the PIN protects playing.
 */
open class ChannelAdapter(
    private val epgHolder: EpgHolder,
    private val parentalControlManager: ParentalControl.ParentalControlManager
) : BaseExpandableAdapter<ChannelItem>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseExpandableAdapter.BaseExpandableViewHolder<ChannelItem> =
        ChannelViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_channel, parent, false))

    /**
     * All three conditions must hold, so a blocked channel is masked only while the parental
     * filter is on and playing needs the PIN. With any one of them off, the row shows the real
     * name, logo and programme.
     */
    private fun isMasked(channel: ChannelItem) =
        channel.isBlocked && ChannelLevelListener.parentalFilter && parentalControlManager.isPlayProtected()

    inner class ChannelViewHolder(itemView: View) : BaseExpandableAdapter.BaseExpandableViewHolder<ChannelItem>(itemView) {
        private var item: ChannelItem? = null
        // Each !! makes a layout without that id fail when the holder is built, not when the view
        // is first used.
        private val bgFocused: View = itemView.findViewById(R.id.item_channel_bg_focused)!!
        private val bgExpanded: View = itemView.findViewById(R.id.item_channel_bg_expanded)!!
        private val number: TextView = itemView.findViewById(R.id.item_channel_tv_number)!!
        private val logo: ImageView = itemView.findViewById(R.id.item_channel_iv_logo)!!
        private val name: TextView = itemView.findViewById(R.id.item_channel_tv_name)!!
        private val programTitle: TextView = itemView.findViewById(R.id.item_channel_tv_program)!!
        private val programProgress: ProgressBar = itemView.findViewById(R.id.item_channel_pb_program)!!
        private val favorite: View = itemView.findViewById(R.id.item_channel_iv_favorite_mark)!!
        private val lock: View = itemView.findViewById(R.id.item_channel_iv_lock)!!
        private val paid: View = itemView.findViewById(R.id.item_channel_iv_paid)!!

        init {
            // Every channel row can be expanded.
            setExpandable(true)
        }

        override fun getItem(): ChannelItem? = item

        /** The programme on air and the marks, which change while the row is shown. */
        override fun updateItem(item: ChannelItem) {
            this.item = item
            val masked = isMasked(item)
            name.text = if (masked) itemView.resources.getString(R.string.blocked_channel) else item.name
            favorite.visibility = if (item.isFavorite) View.VISIBLE else View.GONE
            // The lock mark depends on isBlocked alone, so a masked row still shows it.
            lock.visibility = if (item.isBlocked) View.VISIBLE else View.GONE
            paid.visibility = if (item.isPaid) View.VISIBLE else View.GONE
            // A masked row does not ask the guide, and the null it gets sends it to the branch
            // that hides the title and the progress bar.
            val program = if (masked) null else epgHolder.getCurrentProgramForChannel(item)
            // A duration of 0 or less also goes to the hiding branch, which keeps the division
            // below from dividing by zero.
            if (program != null && program.durationMs > 0) {
                programTitle.text = program.title
                programTitle.visibility = View.VISIBLE
                val elapsed = System.currentTimeMillis() - program.startAtMillis
                // Example with max 100: a 60-minute programme that began 15 minutes ago gives
                // 900000 × 100 / 3600000 = 25. A clock before the start gives a negative value,
                // and a clock past the end gives more than 100; coerceIn clamps both to the range
                // 0 to 100.
                programProgress.progress = (elapsed * programProgress.max / program.durationMs).toInt().coerceIn(0, programProgress.max)
                programProgress.visibility = View.VISIBLE
            } else {
                programTitle.visibility = View.GONE
                programProgress.visibility = View.GONE
            }
        }

        override fun setItem(item: ChannelItem) {
            // A channel with no number shows an empty field.
            number.text = item.number ?: ""
            val url = item.logoUrl
            if (!url.isNullOrBlank() && !isMasked(item)) {
                // The same placeholder also appears when the load fails.
                Picasso.get().load(url).error(R.drawable.ic_tv_rotated).into(logo)
            } else {
                // Cancelling first keeps a load started for this view's previous channel from
                // replacing the placeholder when it finishes.
                Picasso.get().cancelRequest(logo)
                logo.setImageResource(R.drawable.ic_tv_rotated)
            }
            updateItem(item)
        }

        override fun applyDefaultStyle() {
            bgFocused.visibility = View.INVISIBLE
            bgExpanded.visibility = View.INVISIBLE
            name.isSelected = false
        }

        override fun applyExpandableStyle() {
            bgFocused.visibility = View.INVISIBLE
            bgExpanded.visibility = View.VISIBLE
            name.isSelected = false
        }

        override fun hideProgress() {
            programProgress.visibility = View.GONE
        }

        // These only show or hide the bar; its value stays as updateItem last set it.
        override fun showProgress() {
            programProgress.visibility = View.VISIBLE
        }

        override fun applyFocusedStyle() {
            bgFocused.visibility = View.VISIBLE
            bgExpanded.visibility = View.INVISIBLE
            name.isSelected = true
        }

        // The selected style looks the same as the expanded style: the expanded background shows
        // and the name is not selected.
        override fun applySelectedStyle() {
            bgFocused.visibility = View.INVISIBLE
            bgExpanded.visibility = View.VISIBLE
            name.isSelected = false
        }

        // After recycle, getItem returns null until the holder is bound again.
        override fun recycle() {
            setExpanded(false)
            item = null
            applyDefaultStyle()
        }
    }
}
