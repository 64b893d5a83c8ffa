/*
 * Binds channel items into the rows of a D-pad driven channel selector list. The adapter inflates
 * one row layout per holder and hands each holder the parental control manager. The holder's
 * setItem fills in the name, number, status icons and logo. Its three style methods switch between
 * the focused, selected and default backgrounds. Logos load through Picasso, and when the URL is
 * blank or the load fails, the row falls back to one placeholder drawable that the companion
 * object caches and every row shares.
 */
package com.lorranix.ngtv.ui.selector

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView

import com.lorranix.ngtv.ViewIds
import com.lorranix.ngtv.contracts.ParentalControl
import com.lorranix.ngtv.data.models.channel.ChannelItem
import com.lorranix.ngtv.widgets.dpadrecyclerview.BaseDpadAdapter
import com.lorranix.ngtv.widgets.dpadrecyclerview.BaseDpadViewHolder
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

import ua.`in`.wifihouse.tv.R

class SelectorChannelAdapter(private val parentalControlManager: ParentalControl.ParentalControlManager) : BaseDpadAdapter<ChannelItem, SelectorChannelAdapter.SelectorChannelViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectorChannelViewHolder {
        val context = parent.context
        // Passing the parent with attachToRoot false gives the row layout params from the list
        // without adding it, since the RecyclerView attaches rows itself.
        val view = LayoutInflater.from(context).inflate(R.layout.item_channel_of_selector, parent, false)
        return SelectorChannelViewHolder(view, parentalControlManager)
    }

    /**
     * Looks up each child view once when the holder is created, then rebinds those same views for
     * every channel shown in this row.
     */
    class SelectorChannelViewHolder(itemView: View, private val parentalControlManager: ParentalControl.ParentalControlManager) : BaseDpadViewHolder<ChannelItem>(itemView) {

        private val bgFocused: View = itemView.findViewById(ViewIds.id.bg_selector_item_focused)
        private val bgSelected: View = itemView.findViewById(ViewIds.id.bg_selector_item_selected)
        private val tvKeyCodeChannel: TextView = itemView.findViewById(ViewIds.id.item_selector_tv_channel_number)
        val ivLogo: AppCompatImageView = itemView.findViewById(ViewIds.id.item_selector_iv_channel_logo)
        private val tvNameChannel: TextView = itemView.findViewById(ViewIds.id.item_selector_tv_channel_name)
        private val ivBlocked: ImageView = itemView.findViewById(ViewIds.id.item_selector_iv_blocked_channel_fg)
        private val ivFavorite: AppCompatImageView = itemView.findViewById(ViewIds.id.item_channel_iv_favorite)
        private val ivPaid: ImageView = itemView.findViewById(ViewIds.id.item_selector_channel_iv_paid)

        override fun applySelectedStyle() {
            bgSelected.visibility = View.VISIBLE
            bgFocused.visibility = View.INVISIBLE
            tvNameChannel.isSelected = false
        }

        override fun applyFocusedStyle() {
            bgSelected.visibility = View.INVISIBLE
            bgFocused.visibility = View.VISIBLE
            // Setting the name's selected state lets a TextView whose layout uses marquee
            // ellipsizing scroll a long name only while the row is focused.
            tvNameChannel.isSelected = true
        }

        override fun applyDefaultStyle() {
            bgFocused.visibility = View.INVISIBLE
            bgSelected.visibility = View.INVISIBLE
            tvNameChannel.isSelected = false
        }

        override fun setItem(item: ChannelItem) {
            tvNameChannel.text = item.name
            tvKeyCodeChannel.text = item.number.toString()
            // The name is hidden only when the channel is blocked and play protection is on. For
            // example, a blocked channel with protection off keeps its real name, but the blocked
            // icon below shows either way.
            if (item.isBlocked && parentalControlManager.isPlayProtected())
                tvNameChannel.text = tvNameChannel.resources.getString(R.string.blocked_channel)
            ivBlocked.visibility = if (item.isBlocked) View.VISIBLE else View.GONE
            ivFavorite.visibility = if (item.isFavorite) View.VISIBLE else View.GONE
            ivPaid.visibility = if (item.isPaid) View.VISIBLE else View.GONE
            // A row bound while its item is selected gets the selected background immediately,
            // during binding.
            if (isItemSelected())
                applySelectedStyle()
            val url = item.logoUrl
            if (!url.isNullOrBlank()) {
                Picasso.get()
                        .load(url)
                        .into(ivLogo, object : Callback {
                            override fun onSuccess() {}
                            override fun onError(e: Exception) {
                                setDefaultChannelLogo(this@SelectorChannelViewHolder)
                            }
                        })
            } else {
                // Cancelling drops any load still pending from an earlier item on this recycled
                // view, so a late image cannot overwrite the placeholder.
                Picasso.get().cancelRequest(ivLogo)
                setDefaultChannelLogo(this)
            }
        }
    }

    companion object {
        // Placeholder logo shared by all items, loaded once on first use.
        private var placeHolderDrawable: Drawable? = null

        /**
         * Loads the placeholder once through the application context, so the static cache holds no
         * activity context, then puts it on the holder's logo view.
         */
        private fun setDefaultChannelLogo(selectorChannelViewHolder: SelectorChannelViewHolder) {
            if (placeHolderDrawable == null) {
                val context: Context = selectorChannelViewHolder.ivLogo.getContext()
                placeHolderDrawable = AppCompatResources.getDrawable(context.applicationContext, R.drawable.ic_tv_rotated)
            }

            selectorChannelViewHolder.ivLogo.setImageDrawable(placeHolderDrawable)
        }
    }
}
