/*
 * Adapts a Kotlin function to an RxJava Consumer, forwarding each accepted value.
 */
package com.lorranix.ngtv.kinozal.ui.presenters

import io.reactivex.functions.Consumer

class FunctionConsumer<T>(private val function: (T) -> Unit) : Consumer<T> {
    override fun accept(t: T) {
        function.invoke(t)
    }
}
