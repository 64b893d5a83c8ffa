/*
 * Model for one row of sub-lists: a header name plus an optional category, item adapter and
 * pagination. Progress is a single shared instance with all of these empty.
 */
package com.lorranix.ngtv.kinozal.ui.data

import com.lorranix.ngtv.kinozal.data.model.Category
import com.lorranix.ngtv.kinozal.data.model.VideoItem
import com.lorranix.ngtv.kinozal.ui.adapters.SimpleAdapter
import com.lorranix.ngtv.kinozal.ui.paginations.PaginationByGenre
import com.lorranix.ngtv.widgets.multileveldrawer.recyclerview.PaginationScrollListener as PaginationRecyclerView

open class SubListData(
    val name:String,
    val category: Category?,
    val adapter: SimpleAdapter<VideoItem>?,
    val pagination: PaginationByGenre?,
    var extendAction: () -> Unit = {}
) {
    fun getAdapterData(): SimpleAdapter<VideoItem>? = adapter

    fun getHeadName(): String = name

    fun getPaginationData(): PaginationRecyclerView? = pagination

    // This is one object, so setting extendAction on it replaces the action for every place it
    // appears.
    object Progress : SubListData("", null, null, null)

    companion object {
        // Orders by the category's order index; 0 when an item has no category
        val comparatorByGenreOrderIndex: Comparator<SubListData> = Comparator { o1, o2 ->
            (o1.category?.orderIndex ?: 0).compareTo(o2.category?.orderIndex ?: 0)
        }
    }

}
