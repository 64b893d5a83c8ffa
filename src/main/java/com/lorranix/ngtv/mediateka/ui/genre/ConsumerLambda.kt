/*
 * Adapts a Kotlin function to RxJava's Consumer, forwarding each accepted value.
 */
package com.lorranix.ngtv.mediateka.ui.genre

import io.reactivex.functions.Consumer

internal class ConsumerLambda<T>(private val consumer: (T) -> Unit) : Consumer<T> {
    override fun accept(t: T) {
        consumer(t)
    }
}
