/*
 * Adapter for a list of Category rows built on BaseExpandableAdapter, where each item's isDivider
 * flag decides whether it gets a content layout or a divider layout. Every row uses the same view
 * holder, which binds a name and an icon. The holder switches between default, expandable, focused
 * and selected looks by toggling two background views and the progress view's selected state.
 */
package com.lorranix.ngtv.ui.channelmenu.category

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.view.isVisible

import butterknife.ButterKnife

import com.lorranix.ngtv.ViewIds
import com.lorranix.ngtv.data.models.categories.Category
import com.lorranix.ngtv.widgets.multileveldrawer.adapter.BaseExpandableAdapter
import com.squareup.picasso.Picasso

import ua.`in`.wifihouse.tv.R

class CategoryAdapter : BaseExpandableAdapter<Category>() {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseExpandableAdapter.BaseExpandableViewHolder<Category> {
        // Any view type other than CONTENT_ITEM, which here means DIVIDER_ITEM, gets the divider
        // layout.
        val layoutId = when (viewType) {
            CONTENT_ITEM -> R.layout.item_category
            else -> R.layout.item_category_divider
        }
        val v = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        return CategoryViewHolder(v)
    }

    override fun getItemViewType(position: Int): Int {
        // Example: data [A, divider, B] gives view types 0, 1, 0.
        return if (data[position].isDivider) DIVIDER_ITEM
        else CONTENT_ITEM
    }

    // Index of the last item that is not a divider, or -1 if there is none
    override fun getLastFocusablePosition(): Int {
        return data.indexOfLast { !it.isDivider }
    }

    /**
     * Views are looked up by id and kept nullable, so every bind and style call simply skips any
     * view that the inflated layout lacks.
     */
    inner class CategoryViewHolder(itemView: View) : BaseExpandableAdapter.BaseExpandableViewHolder<Category>(itemView) {
        internal var item: Category? = null
        var bgFocused: View? = null
        var bgExpanded: View? = null
        var tvCategoryName: TextView? = null
        var ivCategoryImage: ImageView? = null
        var pb: View? = null

        init {
            bgFocused = itemView.findViewById(ViewIds.Id.item_category_bg_focused)
            bgExpanded = itemView.findViewById(ViewIds.Id.item_category_bg_expanded)
            tvCategoryName = itemView.findViewById(ViewIds.Id.item_category_tv_category_name)
            ivCategoryImage = itemView.findViewById(ViewIds.Id.item_category_iv_category_image)
            pb = itemView.findViewById<ProgressBar>(ViewIds.Id.item_category_pb_category)

            setExpandable(true)

            ButterKnife.bind(this, itemView)
        }

        override fun getItem(): Category? = item

        override fun updateItem(item: Category) {

        }

        override fun setItem(category: Category) {
            this.item = category
            tvCategoryName?.text = category.name
            // Icon precedence is a non-null SD url loaded by Picasso (ic_category_all on load
            // error), then a non-zero drawableResId, then ic_category_all; for example, url null
            // and resId 0 gives ic_category_all.
            when {
                category.drawableUrlSd != null -> {
                    val drawable = Picasso.get().load(category.drawableUrlSd)
                    drawable.error(R.drawable.ic_category_all).into(ivCategoryImage)
                }
                category.drawableResId != 0 -> ivCategoryImage?.setImageResource(category.drawableResId)
                else -> ivCategoryImage?.setImageResource(R.drawable.ic_category_all)
            }
        }

        /**
         * Default and expandable styles are identical: the expanded background is shown, the
         * focused background is hidden, and progress is not selected.
         */
        override fun applyDefaultStyle() {
            bgExpanded?.let { it.isVisible = true }
            bgFocused?.let { it.isVisible = false }
            pb?.isSelected = false
        }

        override fun applyExpandableStyle() {
            bgExpanded?.let { it.isVisible = true }
            bgFocused?.let { it.isVisible = false }
            pb?.isSelected = false
        }

        override fun hideProgress() {
            pb?.let { it.isVisible = false }
        }

        override fun showProgress() {
            pb?.let { it.isVisible = true }
        }

        /**
         * Focused is the only style that marks the progress view selected and the only one that
         * shows the focused background.
         */
        override fun applyFocusedStyle() {
            bgExpanded?.let { it.isVisible = false }
            bgFocused?.let { it.isVisible = true }
            pb?.isSelected = true
        }

        override fun applySelectedStyle() {
            bgExpanded?.let { it.isVisible = false }
            bgFocused?.let { it.isVisible = false }
            pb?.isSelected = false
        }

        /**
         * Leaves the holder collapsed, with no item and both backgrounds hidden.
         */
        override fun recycle() {
            setExpanded(false)
            item = null
            applySelectedStyle()
        }
    }

    companion object {
        /**
         * View type codes returned by getItemViewType and matched in onCreateViewHolder.
         */
        const val CONTENT_ITEM = 0
        const val DIVIDER_ITEM = 1
    }
}
