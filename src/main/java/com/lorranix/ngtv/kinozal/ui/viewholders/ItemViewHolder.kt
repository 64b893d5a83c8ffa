/*
 * Binds SubListData into the rows of the "All" page. createView inflates a row, gives its poster
 * list a horizontal focus-aware layout and attaches the click listener. The holder then finds the
 * row's children, and bind fills them for each item. createViewHolder instead builds a progress
 * row that cannot take focus or clicks. The bound item is kept in the view's tag, so the single
 * "more" listener set in init always acts on the item bound last.
 */
package com.lorranix.ngtv.kinozal.ui.viewholders

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorranix.ngtv.kinozal.data.model.Category
import com.lorranix.ngtv.kinozal.data.model.VideoItem
import com.lorranix.ngtv.kinozal.ui.data.SubListData
import com.lorranix.ngtv.kinozal.ui.layoutmanager.FocusableLinearLayoutManager
import com.lorranix.ngtv.kinozal.ui.presenters.ExtendedActionListener
import com.lorranix.ngtv.kinozal.ui.views.SimpleRecyclerView
import ua.`in`.wifihouse.tv.R

/**
 * One row of the "All" page: the category title, its posters in a horizontal list and a "more"
 * button that opens the whole category.
 */
class ItemViewHolder(itemView: View) : SimpleViewHolder<SubListData>(itemView) {

    private val tvTitle: TextView = itemView.findViewById(R.id.sublist_title)
    private val rvItems: SimpleRecyclerView<VideoItem> = itemView.findViewById(R.id.sublist_rv)
    private val btMore: View = itemView.findViewById(R.id.sublist_more)

    init {
        // The item is read from the tag at click time because a recycled holder is bound to
        // different rows over its life.
        btMore.setOnClickListener { (itemView.tag as? SubListData)?.extendAction?.invoke() }
    }

    override fun bind(item: SubListData) {
        super.bind(item)
        itemView.tag = item
        tvTitle.text = item.getHeadName()
        rvItems.adapter = item.getAdapterData()
        // Each row gets its own adapter and pagination, so scrolling one category's posters loads
        // that category only.
        rvItems.setPagination(item.getPaginationData())
    }

    companion object ViewHolderFactory {
        fun createViewHolder(context: Context, parent: ViewGroup): SimpleViewHolder<SubListData> {
            val view = LayoutInflater.from(context).inflate(R.layout.kinozal_item_progress, parent, false)
            // Since the row is not clickable, its isSelectable is false, and the progress row
            // cannot take D-pad focus or act on OK.
            view.isFocusable = false
            view.isClickable = false
            return object : SimpleViewHolder<SubListData>(view) {}
        }

        fun createView(context: Context, parent: ViewGroup, listener: ExtendedActionListener<Category>): View {
            val view = LayoutInflater.from(context).inflate(R.layout.kinozal_item_sublist, parent, false)
            view.findViewById<SimpleRecyclerView<VideoItem>>(R.id.sublist_rv).apply {
                layoutManager = FocusableLinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                addDirectionFocusForExit(View.FOCUS_UP, View.FOCUS_DOWN, View.FOCUS_LEFT)
                addActionListener(listener)
            }
            return view
        }
    }
}
