/*
 * Adapts a Kotlin function to an RxJava Consumer and ignores the function's result.
 */
package com.lorranix.ngtv.kinozal.ui.paginations

import io.reactivex.functions.Consumer

class FunctionConsumer(private val function: (Any?) -> Any?) : Consumer<Any?> {
    override fun accept(t: Any?) {
        function.invoke(t)
    }
}
