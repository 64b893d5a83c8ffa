/*
 * Binds genres to rows of a multi-level drawer list, using a category layout for normal genres and
 * a divider layout for divider entries. getItemViewType picks the layout and onCreateViewHolder
 * inflates it, and every row, dividers included, is wrapped in a GenreViewHolder. The holder shows
 * its focus, selection and expansion state by switching between two background views. setItem
 * picks the label from a string resource or a plain name, and the image from a URL, a drawable
 * resource or a default icon. The sticky-header callbacks report no header at any position.
 */
package com.lorranix.ngtv.mediateka.ui.genre

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import butterknife.ButterKnife
import com.lorranix.ngtv.ViewIds
import com.lorranix.ngtv.mediateka.data.model.Genre
import com.lorranix.ngtv.ui.channelmenu.epg.HeaderItemDecoration
import com.lorranix.ngtv.widgets.multileveldrawer.adapter.BaseExpandableAdapter
import com.squareup.picasso.Picasso
import ua.`in`.wifihouse.tv.R

// The phone's genre list asks for sticky headers (MediatekaUiPort); genres have none, as programmes.
class GenreAdapter : BaseExpandableAdapter<Genre>(), HeaderItemDecoration.StickyHeaderInterface {
    /**
     * Every item maps to NO_POSITION, which agrees with isHeader always returning false.
     */
    override fun getHeaderPositionForItem(itemPosition: Int): Int = RecyclerView.NO_POSITION

    override fun getHeaderLayout(headerPosition: Int): Int = R.layout.item_genre_category

    override fun bindHeaderData(header: View, headerPosition: Int) = Unit

    override fun isHeader(itemPosition: Int): Boolean = false

    /**
     * View type 0 inflates the category layout, and any other value inflates the divider layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseExpandableAdapter.BaseExpandableViewHolder<Genre> {
        val view: View
        if (viewType == 0) {
            view = LayoutInflater.from(parent.context).inflate(R.layout.item_genre_category, parent, false)
        } else {
            view = LayoutInflater.from(parent.context).inflate(R.layout.item_category_divider, parent, false)
        }
        return GenreViewHolder(view)
    }

    /**
     * Divider rows (isDivider) get DIVIDER_ITEM and the divider layout. All others get
     * CONTENT_ITEM. onCreateViewHolder checks the literal 0, so the two must stay equal.
     */
    override fun getItemViewType(position: Int): Int {
        // An index outside items throws IndexOutOfBoundsException.
        val genre = items[position]
        return if (genre.isDivider) 1 else 0
    }

    inner class GenreViewHolder(itemView: View) : BaseExpandableAdapter.BaseExpandableViewHolder<Genre>(itemView) {
        /**
         * These views are nullable and every use is null-safe, so a layout that lacks any of these
         * ids still binds without crashing.
         */
        var bgFocused: View?
        var bgExpanded: View?
        var tvCategoryName: TextView?
        var ivCategoryImage: ImageView?
        internal var item: Genre? = null

        init {
            bgFocused = itemView.findViewById(ViewIds.ItemIds.item_category_bg_focused)
            bgExpanded = itemView.findViewById(ViewIds.ItemIds.item_category_bg_expanded)
            tvCategoryName = itemView.findViewById(ViewIds.ItemIds.item_category_tv_category_name)
            ivCategoryImage = itemView.findViewById(ViewIds.ItemIds.item_category_iv_category_image)
            // Marks every row as expandable, dividers included, since the same holder serves both
            // layouts.
            setExpandable(true)
            ButterKnife.bind(this, itemView)
        }

        /**
         * Genre rows load nothing of their own, so they show no progress.
         */
        override fun hideProgress() = Unit

        override fun showProgress() = Unit

        /**
         * Does nothing here; all binding goes through setItem.
         */
        override fun updateItem(item: Genre) {

        }

        /**
         * Expanded and selected look the same (expanded background only), focused shows only the
         * focused background, and default hides both.
         */
        override fun applyExpandableStyle() {
            bgExpanded?.let { it.isVisible = true }
            bgFocused?.let { it.isVisible = false }
        }

        override fun applySelectedStyle() {
            bgExpanded?.let { it.isVisible = true }
            bgFocused?.let { it.isVisible = false }
        }

        override fun applyFocusedStyle() {
            bgExpanded?.let { it.isVisible = false }
            bgFocused?.let { it.isVisible = true }
        }

        override fun applyDefaultStyle() {
            bgExpanded?.let { it.isVisible = false }
            bgFocused?.let { it.isVisible = false }
        }

        /**
         * Clears the expanded flag, the bound genre and the backgrounds, so a reused holder does
         * not show the previous row's state.
         */
        override fun recycle() {
            setExpanded(false)
            item = null
            applyDefaultStyle()
        }

        override fun getItem(): Genre {
            // An unbound or recycled holder reports Genre.All instead of null.
            return item ?: Genre.All
        }

        override fun setItem(item: Genre) {
            this.item = item
            // A string resource id wins over the plain name. For example, a genre with both a
            // nameId and a name shows the resource text.
            if (item.nameId != null) {
                tvCategoryName?.setText(item.nameId!!)
            } else {
                tvCategoryName?.text = item.name
            }

            // A URL takes priority. Picasso shows ic_category_all while it loads and if it fails.
            // Without a URL, a non-zero drawableResId is used, and otherwise the default icon.
            if (item.drawableUrlSd != null) {
                Picasso.get()
                    .load(item.drawableUrlSd)
                    .error(R.drawable.ic_category_all)
                    .placeholder(R.drawable.ic_category_all)
                    .into(ivCategoryImage)
            } else
                if (item.drawableResId != 0) {
                    ivCategoryImage?.setImageResource(item.drawableResId)
                }
                else {
                    ivCategoryImage?.setImageResource(R.drawable.ic_category_all)
                }
        }

        override fun getTitle(): String {
            // This is the text currently shown. When the row has no name view, the result is the
            // string "null".
            return tvCategoryName?.text.toString()
        }
    }

    companion object {
        const val CONTENT_ITEM = 0
        const val DIVIDER_ITEM = 1
    }

}
