package com.lorranix.ngtv.ui.main

import android.view.KeyEvent

/**
 * Copies the event's fields, so only the device id differs.
 */
class RepeatKeyEvent(keyEvent: KeyEvent) : KeyEvent(
    keyEvent.downTime,
    keyEvent.eventTime,
    keyEvent.action,
    keyEvent.keyCode,
    keyEvent.repeatCount,
    keyEvent.metaState,
    -15, // fixed device id instead of the original one
    keyEvent.scanCode,
    keyEvent.flags,
    keyEvent.source
) {

    companion object

}
