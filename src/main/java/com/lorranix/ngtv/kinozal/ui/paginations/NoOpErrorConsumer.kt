/*
 * Singleton error Consumer that ignores every Throwable passed to it.
 */
package com.lorranix.ngtv.kinozal.ui.paginations

import io.reactivex.functions.Consumer

internal object NoOpErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) = Unit
}
