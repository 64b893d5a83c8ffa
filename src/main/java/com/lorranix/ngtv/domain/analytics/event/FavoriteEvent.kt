package com.lorranix.ngtv.domain.analytics.event

import com.lorranix.analytics.AnalyticsEvent

/**
 * A channel was added to (true) or removed from (false) the favourites.
 */
class FavoriteEvent(isFavorite: Boolean) : AnalyticsEvent(NAME_EVENT) {
    init {
        addParam(ACTION_TYPE, if (isFavorite) ACTION_ADD else ACTION_REMOVE)
    }

    companion object {
        const val NAME_EVENT = "interaction_favorite_channel"
        const val ACTION_TYPE = "action_type"
        const val ACTION_ADD = "add"
        const val ACTION_REMOVE = "remove"
    }
}
