package com.lorranix.player.volume

import android.view.KeyEvent

/**
 * Turns the remote's volume keys into steps of the [IVolumeController]. A held key repeats its
 * step; the key's release is consumed too, so it never reaches the views.
 */
class DpadVolumeController(private val volumeController: IVolumeController) {

    /** True when the event was a volume key and has been handled. */
    fun handleKeyEvent(event: KeyEvent): Boolean {
        if (!isVolumeKey(event.keyCode)) return false
        if (event.action == KeyEvent.ACTION_DOWN) {
            when (event.keyCode) {
                KeyEvent.KEYCODE_VOLUME_UP -> volumeController.volumeUp()
                KeyEvent.KEYCODE_VOLUME_DOWN -> volumeController.volumeDown()
                // Mute toggles once per press, not on repeats.
                KeyEvent.KEYCODE_VOLUME_MUTE -> if (event.repeatCount == 0) volumeController.toggleMute()
            }
        }
        return true
    }

    companion object {
        @JvmStatic
        fun isVolumeKey(keyCode: Int) = keyCode == KeyEvent.KEYCODE_VOLUME_UP ||
            keyCode == KeyEvent.KEYCODE_VOLUME_DOWN ||
            keyCode == KeyEvent.KEYCODE_VOLUME_MUTE
    }
}
