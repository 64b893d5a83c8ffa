/*
 * Wraps a Kotlin lambda as an RxJava `Consumer`, passing each value straight through.
 */
package com.lorranix.ngtv.mediateka.ui.port

import io.reactivex.functions.Consumer

internal class Function1Consumer(private val action: (t: Any?) -> Unit) : Consumer<Any> {
    override fun accept(value: Any?) {
        action(value)
    }
}
