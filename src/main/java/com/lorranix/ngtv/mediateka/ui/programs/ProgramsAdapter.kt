/*
 * Feeds the media library's program grid. The list holds real programs plus two marker objects,
 * ProgramProgressItem and EndPoint. getItemViewType gives each marker its own view type, so only
 * real programs get a poster card with a title, a paid badge and focus styles. The pagination
 * listener works through three calls: showLoadingItem and hideLoadingItem add and remove the
 * loading marker, and addPrograms appends each page. The sticky-header methods all report that
 * there is no header.
 */
package com.lorranix.ngtv.mediateka.ui.programs

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorranix.ngtv.mediateka.data.model.MediatekaProgram
import com.lorranix.ngtv.ui.channelmenu.epg.HeaderItemDecoration
import com.lorranix.ngtv.widgets.multileveldrawer.adapter.BaseExpandableAdapter
import com.squareup.picasso.Picasso
import ua.`in`.wifihouse.tv.R

/**
 * Poster cards of a genre's programs. The ProgramProgressItem marker is drawn as a loading card
 * while the next page loads; the EndPoint marker as nothing.
 */
class ProgramsAdapter : BaseExpandableAdapter<MediatekaProgram>(), HeaderItemDecoration.StickyHeaderInterface {

    // The grids ask for sticky headers, but a genre's programs hold no section header items: no
    // position is a header, so the decoration draws none.
    override fun getHeaderPositionForItem(itemPosition: Int): Int = RecyclerView.NO_POSITION

    override fun getHeaderLayout(headerPosition: Int): Int = R.layout.mediateka_item_program

    override fun bindHeaderData(header: View, headerPosition: Int) = Unit

    /**
     * Returning false for every position matches getHeaderPositionForItem, so both methods
     * describe a grid without headers.
     */
    override fun isHeader(itemPosition: Int): Boolean = false

    /**
     * The when branches compare with ==. Only items equal to a marker get a marker view type;
     * every other program is content.
     */
    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        MediatekaProgram.ProgramProgressItem -> PROGRESS_ITEM
        MediatekaProgram.EndPoint -> END_ITEM
        else -> CONTENT_ITEM
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseExpandableViewHolder<MediatekaProgram> {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            PROGRESS_ITEM -> MarkerViewHolder(inflater.inflate(R.layout.mediateka_item_program_progress, parent, false))
            // The end marker gets a bare View of 0 by 0 pixels. It takes no space in the grid but
            // still holds an adapter position.
            END_ITEM -> MarkerViewHolder(View(parent.context).apply { layoutParams = ViewGroup.LayoutParams(0, 0) })
            else -> ProgramViewHolder(inflater.inflate(R.layout.mediateka_item_program, parent, false))
        }
    }

    /**
     * Appends a page of programs after the ones shown.
     */
    fun addPrograms(programs: List<MediatekaProgram>) {
        // The start is read before the append. With 20 items and a page of 10, positions 20 to 29
        // are reported as inserted. A loading marker still at the end would stay in front of the
        // new page, so the listener hides it first.
        val start = items.size
        items.addAll(programs)
        notifyItemRangeInserted(start, programs.size)
    }

    fun showLoadingItem() {
        // The contains check keeps at most one loading marker in the list, so repeated calls
        // during one load do not add extra cards.
        if (!items.contains(MediatekaProgram.ProgramProgressItem)) addItem(MediatekaProgram.ProgramProgressItem)
    }

    fun hideLoadingItem() {
        // Does nothing when the marker is absent, so the success path, the error path and reset
        // can all call it.
        if (items.contains(MediatekaProgram.ProgramProgressItem)) removeItem(MediatekaProgram.ProgramProgressItem)
    }

    open inner class ProgramViewHolder(itemView: View) : BaseExpandableViewHolder<MediatekaProgram>(itemView) {
        private val ivPoster: ImageView? = itemView.findViewById(R.id.iv_program_poster)
        private val tvTitle: TextView? = itemView.findViewById(R.id.tv_program_title)
        private val bgFocused: View? = itemView.findViewById(R.id.program_bg_focused)
        private val ivPaid: View? = itemView.findViewById(R.id.iv_program_paid)
        /**
         * Holds the bound program. After recycle it is null: getItem then returns EndPoint and
         * getTitle returns an empty string.
         */
        private var item: MediatekaProgram? = null

        init {
            isExpandable = true
        }

        override fun getItem(): MediatekaProgram = item ?: MediatekaProgram.EndPoint

        override fun setItem(item: MediatekaProgram) {
            this.item = item
            tvTitle?.text = item.fullName
            ivPaid?.visibility = if (item.isPaidContent) View.VISIBLE else View.GONE
            ivPoster?.let {
                // fit scales the image to the card's measured size and centerCrop fills the card.
                // The stub shows while the image loads and if the load fails.
                Picasso.get()
                    .load(item.poster)
                    .placeholder(R.drawable.mediateka_stub_program_posrter)
                    .error(R.drawable.mediateka_stub_program_posrter)
                    .fit()
                    .centerCrop()
                    .into(it)
            }
        }

        override fun updateItem(item: MediatekaProgram) {
            setItem(item)
        }

        override fun getTitle(): String = item?.fullName ?: ""

        override fun applyDefaultStyle() {
            bgFocused?.visibility = View.INVISIBLE
            // A card without focus is dimmed to 0.8 alpha. Focused and selected cards are fully
            // opaque and differ only in whether the focus background shows.
            itemView.alpha = DARK_ALPHA
        }

        override fun applyFocusedStyle() {
            bgFocused?.visibility = View.VISIBLE
            itemView.alpha = 1f
        }

        override fun applySelectedStyle() {
            bgFocused?.visibility = View.INVISIBLE
            itemView.alpha = 1f
        }

        /**
         * An expanded card is drawn exactly like a selected one.
         */
        override fun applyExpandableStyle() = applySelectedStyle()

        override fun hideProgress() = Unit

        override fun showProgress() = Unit

        /**
         * Clears the item and the image so a reused holder does not show the previous poster, then
         * returns to the dimmed style.
         */
        override fun recycle() {
            item = null
            ivPoster?.setImageDrawable(null)
            applyDefaultStyle()
        }
    }

    /**
     * Holder of a marker item; it has no program of its own and takes no focus.
     */
    inner class MarkerViewHolder(itemView: View) : ProgramViewHolder(itemView) {
        init {
            // Marker cards cannot take focus, so focus moves past the loading card and the end
            // marker. The bare end-marker View has no child views for the lookups to find, so any
            // bind leaves it unchanged.
            itemView.isFocusable = false
            isExpandable = false
        }
    }

    companion object {
        const val CONTENT_ITEM = 0
        const val PROGRESS_ITEM = 1
        const val END_ITEM = 2
        private const val DARK_ALPHA = 0.8f
    }
}
