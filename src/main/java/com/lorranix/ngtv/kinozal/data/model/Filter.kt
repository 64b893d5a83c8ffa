package com.lorranix.ngtv.kinozal.data.model

import ua.`in`.wifihouse.tv.R

open class Filter<T>(
    val isHeader: Boolean = false,
    open var titleFilter: String? = null,
    open var titleIdFilter: Int? = null,
    open var isSelected: Boolean = false,
    open val typeId: Int,
    open var filters: List<Filter<T>>? = null,
    open var isExpanded: Boolean = false
) {

    /**
     * Not a constructor parameter; the conversion helpers assign it right after building each
     * entry.
     */
    open var filterObject: T? = null

    // Entry that resets all filters; it uses a fixed type id of its own
    object FilterClear: Filter<Any>(false, titleIdFilter = R.string.reset, typeId = -7)

    companion object
}
