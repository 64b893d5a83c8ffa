package com.lorranix.ngtv.kinozal.ui.presenters

import io.reactivex.functions.Consumer

/**
 * Same adapter as FunctionConsumer, but T is bounded to non-null types.
 */
class ObjectFunctionConsumer<T : Any>(private val function: (T) -> Unit) : Consumer<T> {
    override fun accept(t: T) {
        function.invoke(t)
    }
}
