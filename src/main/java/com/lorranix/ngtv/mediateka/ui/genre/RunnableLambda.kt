/*
 * Wraps a no-argument Kotlin function as an RxJava Action, calling it on each run().
 */
package com.lorranix.ngtv.mediateka.ui.genre

import io.reactivex.functions.Action

class RunnableLambda(private val action: () -> Unit) : Action {
    override fun run() = action()
}
