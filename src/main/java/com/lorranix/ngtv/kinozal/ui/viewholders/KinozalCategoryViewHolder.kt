/*
 * Shows a category as a title and an image; the companion inflates the row layout, and bind fills
 * it.
 */
package com.lorranix.ngtv.kinozal.ui.viewholders

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.lorranix.ngtv.kinozal.data.model.Category
import com.squareup.picasso.Picasso
import ua.`in`.wifihouse.tv.R

class KinozalCategoryViewHolder(itemView: View) : SimpleViewHolder<Category>(itemView) {
    companion object CategoryViewFactory {
        fun createView(context: Context, group: ViewGroup?): View {
            val view: View = LayoutInflater.from(context)
                .inflate(R.layout.kinozal_item_category, group, false)
            return view
        }
    }

    private val tvTitle = itemView.findViewById<TextView>(R.id.item_category_tv_category_name)
    private val ivIcon = itemView.findViewById<ImageView>(R.id.item_category_iv_category_image)

    override fun bind(item: Category) {
        super.bind(item)
        // A string resource in nameId wins over the plain title, which is used only when nameId is
        // null.
        item.nameId?.let { tvTitle?.setText(it) } ?: run { tvTitle?.text = item.title }
        // A null or blank imageUrl sets drawableResId directly; otherwise Picasso loads the URL
        // and falls back to drawableResId if loading fails.
        if (!item.imageUrl.isNullOrBlank()) Picasso.get().load(item.imageUrl).error(item.drawableResId)
            .into(ivIcon) else ivIcon?.setImageResource(item.drawableResId)
    }
}
