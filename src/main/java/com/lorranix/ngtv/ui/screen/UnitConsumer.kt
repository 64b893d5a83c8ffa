/*
 * A singleton RxJava consumer of Unit whose empty accept absorbs each emission.
 */
package com.lorranix.ngtv.ui.screen

import io.reactivex.functions.Consumer

object UnitConsumer : Consumer<Unit> {
    override fun accept(it: Unit) {}
}
