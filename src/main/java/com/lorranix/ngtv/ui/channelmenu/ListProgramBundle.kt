package com.lorranix.ngtv.ui.channelmenu

import com.lorranix.ngtv.contracts.TimeshiftContract
import com.lorranix.ngtv.data.models.channel.ChannelItem
import com.lorranix.ngtv.domain.epg.EpgHolder
import com.lorranix.ngtv.ui.channelmenu.epg.mapper.EpgListItem
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit

/**
 * The programme guide of one channel with the live positions in it: the row on air now, and the
 * row of the archived programme being played on the channel (-1 when none). The positions are
 * worked out again every minute and on refresh.
 */
class ListProgramBundle(
    val items: ArrayList<EpgListItem>,
    val channel: ChannelItem,
    private val epgHolder: EpgHolder,
    private val timeshiftInteractor: TimeshiftContract.Interactor
) {

    /** The positions: programPosition is the archived programme playing, position the one on air. */
    class ProgramPosition(val programPosition: Int, val position: Int) {
        fun overridePosition() = programPosition
        fun defaultPosition() = position
    }

    /** The positions as a stream that also holds the latest value. */
    class PositionStream internal constructor(private val subject: BehaviorSubject<ProgramPosition>) :
        Observable<ProgramPosition>() {
        fun value(): ProgramPosition? = subject.value
        override fun subscribeActual(observer: Observer<in ProgramPosition>) = subject.subscribe(observer)
    }

    val stateProvider: BehaviorSubject<ProgramPosition> = BehaviorSubject.createDefault(computePosition())

    private val stream = PositionStream(stateProvider)

    private val ticker: Disposable = Observable.interval(1, 1, TimeUnit.MINUTES, Schedulers.computation())
        .subscribe({ refresh() }, {})

    fun stateProvider(): PositionStream = stream

    /** Emits the positions again when they moved. */
    fun refresh() {
        val next = computePosition()
        val last = stateProvider.value
        if (last == null || last.position != next.position || last.programPosition != next.programPosition) {
            stateProvider.onNext(next)
        }
    }

    fun release() {
        ticker.dispose()
    }

    private fun computePosition(): ProgramPosition {
        val now = System.currentTimeMillis()
        val onAir = items.indexOfFirst { item ->
            val program = item.program
            program != null && program.startAtMillis <= now && now < program.stopAtMillis
        }
        val playing = timeshiftInteractor.getPlayingProgram(channel)
        val playingIndex = if (playing == null) -1 else items.indexOfFirst { it.program == playing }
        return ProgramPosition(playingIndex, onAir)
    }
}
