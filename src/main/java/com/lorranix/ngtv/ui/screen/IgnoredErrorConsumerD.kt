/*
 * An object-level consumer for Throwable whose empty accept body discards each error.
 */
package com.lorranix.ngtv.ui.screen

import io.reactivex.functions.Consumer

object IgnoredErrorConsumerD : Consumer<Throwable> {
    override fun accept(it: Throwable) {}
}
