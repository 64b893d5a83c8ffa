/*
 * Wraps a Kotlin function that takes a non-null value as an RxJava Consumer and drops its result.
 */
package com.lorranix.ngtv.kinozal.ui.paginations

import io.reactivex.functions.Consumer

internal class LambdaConsumer(private val function: (Any) -> Any?) : Consumer<Any> {
    override fun accept(t: Any) {
        function.invoke(t)
    }
}
