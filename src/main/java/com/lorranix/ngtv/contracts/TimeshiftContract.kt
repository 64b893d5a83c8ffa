package com.lorranix.ngtv.contracts

import com.lorranix.ngtv.data.models.channel.ChannelItem
import com.lorranix.ngtv.data.models.epg.Program
import io.reactivex.Flowable
import io.reactivex.Single

interface TimeshiftContract {

    /**
     * A catch-up programme to play, starting [duration] ms after its beginning. [resumeAfterRecreate]
     * marks a resume after the activity was created anew.
     */
    data class TimeshiftRequest(
        val program: Program,
        val duration: Long,
        val resumeAfterRecreate: Boolean
    )

    /**
     * Catch-up (timeshift) playback: which programme plays on a channel, play requests for the
     * player, and whether a programme can be played from the archive.
     */
    interface Interactor {
        fun getPlayingProgram(channelItem: ChannelItem): Program?

        fun setPlayingProgram(channelItem: ChannelItem, program: Program)

        fun resetPlayingProgram()

        fun getRequestedPlaybackTelecast(): Flowable<Program>

        /**
         * Plays [program] from its beginning.
         */
        fun play(program: Program)

        fun play(request: TimeshiftRequest)

        fun getRequestPlaybackProgram(): Flowable<TimeshiftRequest>

        fun hasCatchUp(program: Program): Single<Boolean>

        fun hasCatchUp(channelId: Int, id: Int): Single<Boolean>

        fun getSourceForPlaying(channelItem: ChannelItem, timestamp: Long): Single<String>
    }
}
