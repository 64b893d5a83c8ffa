/*
 * Turns a flat list of guide rows into two kinds of view: day headers and programme rows, told
 * apart by each item's isHeader flag. The same flag drives the sticky-header callbacks that
 * HeaderItemDecoration calls while drawing, so a header is both an ordinary unfocusable row and
 * the source of the header pinned at the top. Programme holders switch between default, focused
 * and expanded backgrounds as the drawer's base adapter calls their style methods. When an item is
 * updated in place, only its archive mark is refreshed.
 */
package com.lorranix.ngtv.ui.channelmenu.epg

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.lorranix.common.time.TimeUtils
import com.lorranix.ngtv.ui.channelmenu.epg.mapper.EpgListItem
import com.lorranix.ngtv.widgets.multileveldrawer.adapter.BaseExpandableAdapter
import ua.`in`.wifihouse.tv.R

/**
 * Rows of the programme guide: a header for each day, then its programmes with start time, title
 * and a mark when the programme can be watched from the archive. Day headers stick to the top.
 */
class EpgAdapter : BaseExpandableAdapter<EpgListItem>(), HeaderItemDecoration.StickyHeaderInterface {

    /**
     * A position with no item falls to PROGRAM, since only a true isHeader picks the header
     * layout.
     */
    override fun getItemViewType(position: Int): Int = if (getItem(position)?.isHeader == true) HEADER else PROGRAM

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseExpandableAdapter.BaseExpandableViewHolder<EpgListItem> {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == HEADER) HeaderViewHolder(inflater.inflate(R.layout.item_epg_header, parent, false))
        else ProgramViewHolder(inflater.inflate(R.layout.item_epg, parent, false))
    }

    /**
     * Headers take no focus, so focus stops at the last programme row; with no programme rows
     * indexOfLast gives -1.
     */
    override fun getLastFocusablePosition(): Int = data.indexOfLast { !it.isHeader }

    // region sticky headers
    override fun getHeaderPositionForItem(itemPosition: Int): Int {
        // Walks back from the item to the nearest header at or above it: for rows [header, prog,
        // prog, header, prog], item 4 gives 3 and item 2 gives 0. A header row is its own answer.
        var position = itemPosition
        while (position >= 0) {
            if (isHeader(position)) return position
            position--
        }
        // Only reached when no header comes before the item, and HeaderItemDecoration then draws
        // nothing.
        return androidx.recyclerview.widget.RecyclerView.NO_POSITION
    }

    override fun getHeaderLayout(headerPosition: Int): Int = R.layout.item_epg_header

    /**
     * Fills the separately inflated sticky header view with the same two texts the header row
     * shows; a position with no header data leaves it unfilled.
     */
    override fun bindHeaderData(header: View, headerPosition: Int) {
        val item = getItem(headerPosition)?.headerEpg ?: return
        header.findViewById<TextView>(R.id.item_epg_header_date)!!.text = item.date
        header.findViewById<TextView>(R.id.item_epg_header_day)!!.text = item.dayOfWeek
    }

    override fun isHeader(itemPosition: Int): Boolean = getItem(itemPosition)?.isHeader == true
    // endregion

    class HeaderViewHolder(itemView: View) : BaseExpandableAdapter.BaseExpandableViewHolder<EpgListItem>(itemView) {
        private var item: EpgListItem? = null
        private val date: TextView = itemView.findViewById(R.id.item_epg_header_date)!!
        private val day: TextView = itemView.findViewById(R.id.item_epg_header_day)!!

        /**
         * D-pad navigation skips day headers, which is also why getLastFocusablePosition ignores
         * them.
         */
        init {
            itemView.isFocusable = false
        }

        override fun getItem(): EpgListItem? = item
        override fun updateItem(item: EpgListItem) = setItem(item)
        override fun setItem(item: EpgListItem) {
            this.item = item
            date.text = item.headerEpg?.date
            day.text = item.headerEpg?.dayOfWeek
        }

        /**
         * Headers never take focus or expand, so the style and progress hooks have nothing to
         * change.
         */
        override fun applyDefaultStyle() {}
        override fun applyExpandableStyle() {}
        override fun hideProgress() {}
        override fun showProgress() {}
        override fun applyFocusedStyle() {}
        override fun applySelectedStyle() {}
        override fun recycle() {
            item = null
        }
    }

    class ProgramViewHolder(itemView: View) : BaseExpandableAdapter.BaseExpandableViewHolder<EpgListItem>(itemView) {
        private var item: EpgListItem? = null
        private val bgFocused: View = itemView.findViewById(R.id.item_epg_bg_focused)!!
        private val bgExpanded: View = itemView.findViewById(R.id.item_epg_bg_expanded)!!
        private val time: TextView = itemView.findViewById(R.id.item_epg_tv_time)!!
        private val title: TextView = itemView.findViewById(R.id.item_epg_tv_title)!!
        private val catchUp: ImageView = itemView.findViewById(R.id.item_epg_iv_catch_up)!!

        /**
         * Marks every programme row as expandable, so the drawer can give it the expanded style
         * when it is chosen.
         */
        init {
            setExpandable(true)
        }

        override fun getItem(): EpgListItem? = item

        /** The archive mark changes as time passes; the rest stays. */
        override fun updateItem(item: EpgListItem) {
            this.item = item
            catchUp.visibility = if (item.hasCatchUp()) View.VISIBLE else View.GONE
        }

        /**
         * Binds the fixed text once and hands the archive mark to updateItem, so both paths set it
         * the same way; with no program the row shows an empty time and title.
         */
        override fun setItem(item: EpgListItem) {
            this.item = item
            val program = item.program
            time.text = program?.let { TimeUtils.getLocalizedTimeString(it.startAtMillis, itemView.context) } ?: ""
            title.text = program?.title ?: ""
            updateItem(item)
        }

        override fun applyDefaultStyle() {
            bgFocused.visibility = View.INVISIBLE
            bgExpanded.visibility = View.INVISIBLE
        }

        override fun applyExpandableStyle() {
            bgFocused.visibility = View.INVISIBLE
            bgExpanded.visibility = View.VISIBLE
        }

        override fun hideProgress() {}
        override fun showProgress() {}

        override fun applyFocusedStyle() {
            bgFocused.visibility = View.VISIBLE
            bgExpanded.visibility = View.INVISIBLE
        }

        override fun applySelectedStyle() {
            bgFocused.visibility = View.INVISIBLE
            bgExpanded.visibility = View.VISIBLE
        }

        /**
         * Collapses and clears the holder and resets both backgrounds, so a reused view does not
         * carry the focus or expanded look of the row it last showed.
         */
        override fun recycle() {
            setExpanded(false)
            item = null
            applyDefaultStyle()
        }
    }

    /**
     * View type numbers returned by getItemViewType and checked in onCreateViewHolder.
     */
    companion object {
        const val HEADER = 1
        const val PROGRAM = 0
    }
}
