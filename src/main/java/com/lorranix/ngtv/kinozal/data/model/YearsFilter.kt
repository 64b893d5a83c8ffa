/*
 * Filter that holds a YearsPeriod and uses the period's title as its filter title.
 */
package com.lorranix.ngtv.kinozal.data.model

class YearsFilter(val years: YearsPeriod) : Filter<YearsPeriod>(typeId = -3) {
    override var titleFilter: String? = years.title

    override var filterObject: YearsPeriod? = years
}
