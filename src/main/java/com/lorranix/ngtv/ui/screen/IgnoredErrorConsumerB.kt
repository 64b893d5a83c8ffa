/*
 * A shared RxJava consumer that takes a Throwable and does nothing with it.
 */
package com.lorranix.ngtv.ui.screen

import io.reactivex.functions.Consumer

object IgnoredErrorConsumerB : Consumer<Throwable> {
    override fun accept(it: Throwable) {}
}
