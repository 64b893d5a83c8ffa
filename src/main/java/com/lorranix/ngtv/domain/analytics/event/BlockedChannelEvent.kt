/*
 * Builds the interaction_blocked_channel analytics event and records the action type given to the
 * constructor under the action_type key.
 */
package com.lorranix.ngtv.domain.analytics.event

import com.lorranix.analytics.AnalyticsEvent

class BlockedChannelEvent(private var actionType: String) : AnalyticsEvent(NAME_EVENT) {
  init {
    addParam(ACTION_TYPE, actionType)
  }

  companion object {
    val NAME_EVENT = "interaction_blocked_channel"

    val ACTION_TYPE: String = "action_type"
    val NAME_CHANNEL: String = "NAME_CHANNEL"
  }
}
