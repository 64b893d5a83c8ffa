/*
 * Builds the view_epg_content event and records which kind of EPG content was viewed under the
 * content_name key.
 */
package com.lorranix.ngtv.domain.analytics.event

import com.lorranix.analytics.AnalyticsEvent

class EpgViewContentEvent(
    typeContent: String
) : AnalyticsEvent(NAME_EVENT) {
    companion object{
        private val NAME_EVENT = "view_epg_content"
        private val CONTENT_NAME = "content_name"
        /**
         * These are the expected typeContent values, one for the EPG list and one for a telecast
         * detail.
         */
        val LIST_EPG = "list_epg"
        val DETAIL_TELECAST = "detail_telecast"
    }
    init {
        addParam(CONTENT_NAME, typeContent)
    }
}
