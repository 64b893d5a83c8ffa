/*
 * Wraps a Kotlin lambda as an RxJava Consumer, forwarding every item to it.
 */
package com.lorranix.ngtv.kinozal.ui.presenters

import io.reactivex.functions.Consumer

internal class ActionConsumer(private val action: (Any) -> Unit) : Consumer<Any> {
    override fun accept(item: Any) {
        action.invoke(item)
    }
}
