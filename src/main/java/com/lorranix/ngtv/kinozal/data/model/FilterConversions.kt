/*
 * Maps sort types, year periods and countries to filter entries, each marked selected if found in
 * the given list and holding its source value as filterObject.
 */
package com.lorranix.ngtv.kinozal.data.model

fun Iterable<KinozalSortType>.toFilters(selected: List<KinozalSortType>): List<Filter<KinozalSortType>> =
    map {
        SortTypeFilter(it).apply {
            isSelected = it in selected
            filterObject = it
        }
    }

fun Iterable<YearsPeriod>.toYearsPeriodFilters(selected: List<YearsPeriod>): List<Filter<YearsPeriod>> =
    sortedBy { it.value }.map {
        YearsFilter(it).apply {
            isSelected = it in selected
            filterObject = it
        }
    }
fun Iterable<Country>.toCountryFilters(selected: List<Country>): List<Filter<Country>> =
    this.filter { (it.id?:1000) < 220}.sortedBy{it.id}.map {
        CountryFilter(it).apply{
            isSelected = it in selected
            filterObject = it
        }
    }
