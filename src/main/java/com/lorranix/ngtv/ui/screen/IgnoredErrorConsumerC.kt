/*
 * A singleton Throwable consumer with an empty accept, so each error stops here.
 */
package com.lorranix.ngtv.ui.screen

import io.reactivex.functions.Consumer

object IgnoredErrorConsumerC : Consumer<Throwable> {
    override fun accept(it: Throwable) {}
}
