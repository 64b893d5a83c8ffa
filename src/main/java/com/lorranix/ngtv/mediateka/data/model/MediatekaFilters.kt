/*
 * Turns sort types into filter entries and marks each one as selected if it is in the given list.
 */
package com.lorranix.ngtv.mediateka.data.model

import com.lorranix.ngtv.kinozal.data.model.Filter

fun Iterable<MediatekaSortType>.toFilters(selected: List<MediatekaSortType?>): List<Filter<MediatekaSortType>> {
    return this.map { SortFilter(it).apply {
            isSelected = selected.contains(it)
            filterObject = it
        }
    }
}
