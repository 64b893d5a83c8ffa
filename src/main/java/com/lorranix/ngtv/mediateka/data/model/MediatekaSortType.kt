/*
 * Sort orders for the mediateka, each with a query name and a label resource. The companion shows
 * them in a FilterView popup under an anchor view and passes the chosen type to a callback.
 */
package com.lorranix.ngtv.mediateka.data.model

import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.annotation.StringRes
import com.lorranix.ngtv.kinozal.data.model.Filter
import com.lorranix.ngtv.kinozal.ui.presenters.FilterView
import java.util.Locale
import ua.`in`.wifihouse.tv.R

enum class MediatekaSortType(val typeName: String, @StringRes val resIdName: Int?) {
    RECOMMENDED("recommended", R.string.sort_by_recomended),
    POPULAR("popular", R.string.sort_by_popular),
    ADD("add", R.string.sort_by_add);

    /**
     * Locale.ROOT keeps the result independent of the device locale. ADD gives "add", the same as
     * its typeName.
     */
    val queryStr get() = name.toLowerCase(Locale.ROOT)

    companion object {
        fun openPopupSortList(
            viewAnchor: View,
            onSelected: (MediatekaSortType) -> Unit,
            items: List<MediatekaSortType>,
            selectorItem: List<MediatekaSortType>
        ) {
            // With no context, nothing is shown.
            viewAnchor.context?.let {
                val filterView = FilterView(it)
                filterView.adapter.setData(items.toFilters(selectorItem) as List<Filter<Any>>)
                val window = PopupWindow(
                    filterView,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, true
                )
                window.setBackgroundDrawable(ColorDrawable(0xFF222222.toInt()))
                // Only a MediatekaSortType reaches onSelected. The popup closes on any pick.
                filterView.adapter.onSelectListener = { f ->
                    (f.filterObject as? MediatekaSortType)?.let(onSelected)
                    window.dismiss()
                }
                filterView.dismissCallback = { window.dismiss() }
                // Offsets are 10 px from the anchor.
                window.showAsDropDown(viewAnchor, 10, 10, Gravity.LEFT)
                window.update()
                window.contentView = filterView
            }
        }
    }

}
