/*
 * Lists categories in two row kinds. getItemViewType returns 1 for divider entries and 0 for all
 * others. onCreateViewHolder builds a focusable, clickable category view for 0 and inflates the
 * divider layout for any other type, and it wraps either view in KinozalCategoryViewHolder. The
 * footer progress hooks are overridden to do nothing.
 */
package com.lorranix.ngtv.kinozal.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.lorranix.ngtv.kinozal.data.model.Category
import com.lorranix.ngtv.kinozal.ui.viewholders.KinozalCategoryViewHolder
import com.lorranix.ngtv.kinozal.ui.viewholders.SimpleViewHolder
import ua.`in`.wifihouse.tv.R

class KinozalCategoryAdapter : SimpleAdapter<Category>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleViewHolder<Category> {
        val view = when (viewType) {
            0 -> KinozalCategoryViewHolder.createView(parent.context, parent).apply {
                isFocusable = true
                isClickable = true
            }
            else -> LayoutInflater.from(parent.context).inflate(R.layout.item_category_divider, parent, false)
        }
        return KinozalCategoryViewHolder(view)
    }

    override fun addFooterProgress() {
        // do nothing
    }

    override fun removeFooterProgress() {
        // do nothing
    }

    override fun getItemViewType(position: Int): Int {
        return if (data[position].isDivider) {
            1
        } else {
            0
        }
    }
}
