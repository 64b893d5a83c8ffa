/*
 * Builds the kinozal_play_select analytics event, which carries a category title rather than a
 * genre or item.
 */
package com.lorranix.ngtv.kinozal.analytics

import com.lorranix.analytics.AnalyticsEvent

class KinozalPlayEvent(val category_title: String) :
    AnalyticsEvent(NAME_EVENT) {
    init {
        addParam(CATEGORY_TITLE, category_title)
    }

    override fun toString(): String {
        return category_title
    }

    companion object {
        const val NAME_EVENT = "kinozal_play_select"
        /**
         * This key differs in form from NAME_EVENT, so look it up by this exact value.
         */
        const val CATEGORY_TITLE = "kinozal_category_play_title"
    }
}
