/*
 * Wraps a Kotlin lambda as an RxJava Consumer, ignoring the lambda's result.
 */
package com.lorranix.ngtv.ui.channelmenu.epg

import io.reactivex.functions.Consumer

internal class FunctionConsumer(private val callback: (Any?) -> Any) : Consumer<Any> {
    override fun accept(t: Any?) {
        callback.invoke(t)
    }
}
