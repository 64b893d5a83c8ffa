package com.lorranix.ngtv.kinozal.serial

import com.lorranix.common.SchedulerProvider
import com.lorranix.ngtv.contracts.ChannelsContract
import com.lorranix.ngtv.kinozal.FilmItem
import com.lorranix.ngtv.kinozal.data.service.KinozalInteractor

/**
 * Keeps the watch position of the Kinozal film or episode that is playing, so it can be resumed.
 */
class KinozalSerialController(
    private val interactor: KinozalInteractor,
    private val channelsInteractor: ChannelsContract.Interactor,
    private val schedulerProvider: SchedulerProvider
) {
    val currentFilm: FilmItem?
        get() = channelsInteractor.getCurrentChannel() as? FilmItem

    // Called with the player position (ms) and the stream duration (s); other channels are ignored
    fun savePosition(positionMs: Long, durationSec: Long?) {
        currentFilm?.let { interactor.saveSeenDot(it, positionMs, durationSec) }
    }
}
