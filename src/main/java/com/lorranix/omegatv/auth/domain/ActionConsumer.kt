/*
 * Adapts a Kotlin function into an RxJava Consumer that forwards each value.
 */
package com.lorranix.omegatv.auth.domain

import io.reactivex.functions.Consumer

class ActionConsumer<T>(private val action:(T) -> Unit) : Consumer<T> {
    override fun accept(t: T) {
        action(t)
    }
}
