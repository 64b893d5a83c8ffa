package com.lorranix.ngtv.ui.screen

import io.reactivex.functions.Consumer

// Adapts a Kotlin function to an RxJava Consumer.
internal class InvokeConsumer(private val action: (Any) -> Unit) : Consumer<Any> {
    /**
     * Any exception from action propagates out of accept to the Rx caller.
     */
    override fun accept(t: Any) {
        action(t)
    }
}
