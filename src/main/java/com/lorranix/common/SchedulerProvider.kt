package com.lorranix.common

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

/** Where Rx work runs: a background scheduler for I/O and the main (UI) thread. */
interface SchedulerProvider {

    fun mainThread(): Scheduler

    fun backgroundThread(): Scheduler

    fun io(): Scheduler = backgroundThread()

    fun ioThread(): Scheduler = backgroundThread()

    fun ui(): Scheduler = mainThread()

    fun main(): Scheduler = mainThread()

    fun computation(): Scheduler = Schedulers.computation()
}
