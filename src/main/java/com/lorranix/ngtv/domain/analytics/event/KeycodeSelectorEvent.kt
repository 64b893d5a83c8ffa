/*
 * Builds the open_selector_by_keycode event; the boolean is sent as the text "true" or "false"
 * under the selected key.
 */
package com.lorranix.ngtv.domain.analytics.event

import com.lorranix.analytics.AnalyticsEvent

class KeycodeSelectorEvent(selectedChannel: Boolean) : AnalyticsEvent(NAME_EVENT) {
  init {
    addParam(WAS_SELECTED, selectedChannel.toString())
  }

  companion object {
    val NAME_EVENT = "open_selector_by_keycode"
    val WAS_SELECTED = "selected"
  }
}
