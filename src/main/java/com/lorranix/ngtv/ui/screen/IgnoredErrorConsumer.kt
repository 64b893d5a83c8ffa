/*
 * A stateless singleton Throwable consumer; accept returns at once and drops the error.
 */
package com.lorranix.ngtv.ui.screen

import io.reactivex.functions.Consumer

object IgnoredErrorConsumer : Consumer<Throwable> {
    override fun accept(it: Throwable) {}
}
