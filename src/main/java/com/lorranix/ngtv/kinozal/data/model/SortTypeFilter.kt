package com.lorranix.ngtv.kinozal.data.model

import ua.`in`.wifihouse.tv.R

/**
 * Entry of the sort popup; the server label is shown, or the query value before filters load.
 */
class SortTypeFilter(val sortType: KinozalSortType) :
    Filter<KinozalSortType>(titleFilter = sortType.label.ifEmpty { sortType.toString() }, typeId = -2)

// Header of the years popup; its filters are the year periods
class YearFilter : Filter<Any>(isHeader = true, titleIdFilter = R.string.kinozal_filter_years, typeId = -3)

// Header of the genres popup; its filters are the genres
class GenreFilter : Filter<Any>(isHeader = true, titleIdFilter = R.string.kinozal_filter_genres, typeId = -5)

@Suppress("UNCHECKED_CAST")
fun Iterable<YearsPeriod>.toYearFilters(selected: List<YearsPeriod?>): List<Filter<Any>> =
    toYearsPeriodFilters(selected.filterNotNull()) as List<Filter<Any>>

fun Iterable<Genre>.toGenreFilters(selected: List<Genre?>): List<Filter<Any>> =
    sortedWith(Genre.comparator).map { genre ->
        Filter<Any>(titleFilter = genre.title, typeId = -5).apply {
            isSelected = genre in selected
            filterObject = genre
        }
    }
