/*
 * Adapter for a list of sub-list rows whose last item can be the shared SubListData.Progress
 * object, which serves as a loading footer. getItemViewType tells the footer apart from regular
 * rows, and onCreateViewHolder builds the matching holder. On each bind, the row's extendAction is
 * set to pass its category to the listener.
 */
package com.lorranix.ngtv.kinozal.ui.adapters

import android.view.ViewGroup
import com.lorranix.ngtv.kinozal.data.model.Category
import com.lorranix.ngtv.kinozal.ui.data.SubListData
import com.lorranix.ngtv.kinozal.ui.presenters.ExtendedActionListener
import com.lorranix.ngtv.kinozal.ui.viewholders.ItemViewHolder
import com.lorranix.ngtv.kinozal.ui.viewholders.SimpleViewHolder

class SubListProgramAdapter(private val actionListener: ExtendedActionListener<Category>) : SimpleAdapter<SubListData>() {

    var countInRow: Float = 6f

    override fun onBindViewHolder(holder: SimpleViewHolder<SubListData>, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder, position, payloads)
        // getOrNull returns null for an out-of-range position, so no action is set in that case.
        val item: SubListData? = data.getOrNull(position)
        // The category is read when the action runs, so a row without a category, such as
        // Progress, gets an action that does nothing.
        item?.extendAction = {
            item?.category?.let { category ->
                actionListener.onExpandItem(category)
            }
        }
    }

    override fun addFooterProgress() {
        data.add(SubListData.Progress)
        notifyItemInserted(data.lastIndex)
    }

    override fun removeFooterProgress() {
        // The index is captured before removal so the notification reports the removed position;
        // the last item is removed whatever it is.
        val lastIndex = data.lastIndex
        data.removeAt(data.lastIndex)
        notifyItemRemoved(lastIndex)
    }

    // 2 is the progress footer, 1 a regular row
    override fun getItemViewType(position: Int): Int {
        return if (data[position] is SubListData.Progress) 2 else 1
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleViewHolder<SubListData> {
        return if (viewType == 2) {
            // Only regular rows get views wired to actionListener; the footer holder is built
            // without it.
            ItemViewHolder.ViewHolderFactory.createViewHolder(parent.context, parent)
        } else {
            ItemViewHolder.ViewHolderFactory.createView(parent.context, parent, actionListener).let { itemView ->
                ItemViewHolder(itemView)
            }
        }
    }
}
