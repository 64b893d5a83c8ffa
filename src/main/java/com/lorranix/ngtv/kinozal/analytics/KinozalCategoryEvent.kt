/*
 * Builds the kinozal_category_select analytics event, passing the chosen category title to
 * addParam under CATEGORY_TITLE.
 */
package com.lorranix.ngtv.kinozal.analytics

import com.lorranix.analytics.AnalyticsEvent

class KinozalCategoryEvent(val category_title: String) :
    AnalyticsEvent(NAME_EVENT) {
    init {
        addParam(CATEGORY_TITLE, category_title)
    }

    /**
     * Returns only the title, not the event name.
     */
    override fun toString(): String {
        return category_title
    }

    companion object {
        const val NAME_EVENT = "kinozal_category_select"
        const val CATEGORY_TITLE = "kinozal_category_select_title"
    }
}
