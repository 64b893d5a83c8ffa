/*
 * A stateless consumer of Unit; accept does nothing on any call and returns at once.
 */
package com.lorranix.ngtv.ui.screen

import io.reactivex.functions.Consumer

object UnitConsumerB : Consumer<Unit> {
    override fun accept(it: Unit) {}
}
