/*
 * Adapts a one-argument Kotlin function into an RxJava Consumer, passing each accepted value
 * straight to that function.
 */
package com.lorranix.ngtv.ui.main

import io.reactivex.functions.Consumer

internal class FunctionConsumer<T>(private val function: (T) -> Unit) : Consumer<T> {
    @Throws(Exception::class)
    override fun accept(o: T) {
        function.invoke(o)
    }
}
