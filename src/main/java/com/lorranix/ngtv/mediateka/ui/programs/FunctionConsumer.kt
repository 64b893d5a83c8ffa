/*
 * Adapts a Kotlin function to RxJava's Consumer by calling it for each accepted value.
 */
package com.lorranix.ngtv.mediateka.ui.programs

import io.reactivex.functions.Consumer

internal class FunctionConsumer<T>(private val function: (T) -> Unit) : Consumer<T> {
    override fun accept(t: T) {
        function(t)
    }
}
