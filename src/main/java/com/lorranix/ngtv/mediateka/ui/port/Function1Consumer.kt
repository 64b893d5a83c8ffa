package com.lorranix.ngtv.mediateka.ui.port

import io.reactivex.b.f

/**
 * Passes every value, null included, to action unchanged.
 */
internal class Function1Consumer(private val action: (t: Any?) -> Unit) : f<Any> {
    override fun accept(value: Any?) {
        action(value)
    }
}
