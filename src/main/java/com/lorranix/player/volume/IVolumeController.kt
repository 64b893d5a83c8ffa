package com.lorranix.player.volume

/**
 * Volume of the device's media stream.
 */
interface IVolumeController {
    fun volumeUp()
    fun volumeDown()
    fun toggleMute()
}
