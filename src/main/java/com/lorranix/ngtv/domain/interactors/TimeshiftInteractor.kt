/*
 * Tracks which program is playing on a channel, relays playback requests from callers to
 * subscribers, and checks whether catch-up playback exists for a program. Two publish subjects
 * carry program and request events, and each is exposed as a Flowable that keeps only the latest
 * item under backpressure. Catch-up checks ask the timeshift repository for a source and count any
 * non-blank source as available.
 */
package com.lorranix.ngtv.domain.interactors

import com.lorranix.common.SchedulerProvider
import com.lorranix.ngtv.contracts.ChannelsContract
import com.lorranix.ngtv.contracts.TimeshiftContract
import com.lorranix.ngtv.data.models.channel.ChannelItem
import com.lorranix.ngtv.data.models.epg.Program
import com.lorranix.ngtv.data.repository.timeshift.DefaultTimeshiftRepository
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject

class TimeshiftInteractor(
    private val defaultTimeshiftRepository: DefaultTimeshiftRepository,
    private val channelsInteractor: ChannelsContract.Interactor,
    private val epgInteractor: EpgInteractor,
    private val schedulerProvider: SchedulerProvider
) : TimeshiftContract.Interactor {

    /**
     * Holds a single channel/program pair, so setting a new pair replaces the old one;
     * getPlayingProgram returns null for any channel other than the stored one.
     */
    private var playingPair: Pair<ChannelItem, Program>? = null
    /**
     * Subscribers that attach after play() miss earlier programs, because a PublishSubject replays
     * nothing.
     */
    private val programSubject: PublishSubject<Program> = PublishSubject.create<Program>()
    private val playProgramSubject: PublishSubject<TimeshiftContract.TimeshiftRequest> =
        PublishSubject.create<TimeshiftContract.TimeshiftRequest>()

    override fun getPlayingProgram(channelItem: ChannelItem) =
        playingPair?.takeIf { it.first == channelItem }?.second

    override fun setPlayingProgram(channelItem: ChannelItem, program: Program) {
        playingPair = channelItem to program
    }

    override fun resetPlayingProgram() {
        playingPair = null
    }

    /**
     * If a consumer lags, LATEST drops the programs in between and delivers only the most recent
     * one.
     */
    override fun getRequestedPlaybackTelecast(): Flowable<Program> =
        programSubject.toFlowable(BackpressureStrategy.LATEST)

    override fun play(program: Program) = programSubject.onNext(program)
    override fun play(playProgramRequest: TimeshiftContract.TimeshiftRequest) =
        playProgramSubject.onNext(playProgramRequest)

    override fun getRequestPlaybackProgram(): Flowable<TimeshiftContract.TimeshiftRequest> =
        playProgramSubject.toFlowable(BackpressureStrategy.LATEST)

    /**
     * A source of "" or "   " maps to false, and any other string maps to true.
     */
    override fun hasCatchUp(program: Program): Single<Boolean> =
        defaultTimeshiftRepository.getSource2(program.channelId, program.startAt)
            .subscribeOn(schedulerProvider.io())
            .map { it.isNotBlank() }

    // Looks the program up in the channel's full EPG and checks whether a timeshift source exists for it.
    override fun hasCatchUp(channelId: Int, programId: Int): Single<Boolean> =
        channelsInteractor.findChannelById(channelId)?.let { channelItem ->
            epgInteractor.getFullEpgForChannel(channelItem)
                .flattenAsFlowable { it.programs }
                .filter { it.id == programId }
                .firstOrError()
                .flatMap { program ->
                    defaultTimeshiftRepository.getSource2(channelId, program.startAt)
                }
                .map { it.isNotBlank() }
        } ?: Single.just(false)

    /**
     * A channel whose channelId is null is looked up with -1.
     */
    override fun getSourceForPlaying(channelItem: ChannelItem, timestamp: Long): Single<String> =
        defaultTimeshiftRepository.getSource2(channelItem.channelId ?: -1, timestamp)

}
