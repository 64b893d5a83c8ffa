package com.lorranix.player.volume

import android.content.Context
import android.media.AudioManager

/**
 * [IVolumeController] over the system [AudioManager]: steps the music stream and shows the
 * system volume panel.
 */
class VolumeManager(context: Context) : IVolumeController {

    private val audioManager = context.applicationContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    override fun volumeUp() = adjust(AudioManager.ADJUST_RAISE)

    override fun volumeDown() = adjust(AudioManager.ADJUST_LOWER)

    override fun toggleMute() = adjust(AudioManager.ADJUST_TOGGLE_MUTE)

    private fun adjust(direction: Int) {
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, direction, AudioManager.FLAG_SHOW_UI)
    }
}
