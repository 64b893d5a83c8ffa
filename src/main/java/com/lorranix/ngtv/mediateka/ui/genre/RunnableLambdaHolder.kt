/*
 * Adapts a no-argument Kotlin function to RxJava's Action, calling it each time run() is invoked.
 */
package com.lorranix.ngtv.mediateka.ui.genre

import io.reactivex.functions.Action

internal class RunnableLambdaHolder(private val action: () -> Unit) : Action {
    override fun run() {
        action()
    }
}
