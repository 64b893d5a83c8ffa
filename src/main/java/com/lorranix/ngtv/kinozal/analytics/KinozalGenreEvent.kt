/*
 * Builds the kinozal_genre_select analytics event, passing the chosen genre title to addParam
 * under GENRE_TITLE.
 */
package com.lorranix.ngtv.kinozal.analytics

import com.lorranix.analytics.AnalyticsEvent

class KinozalGenreEvent(val genre_title: String) :
    AnalyticsEvent(NAME_EVENT) {
    init {
        addParam(GENRE_TITLE, genre_title)
    }

    /**
     * Returns only the title, not the event name.
     */
    override fun toString(): String {
        return genre_title
    }

    companion object {
        const val NAME_EVENT = "kinozal_genre_select"
        const val GENRE_TITLE = "kinozal_genre_select_title"
    }
}
