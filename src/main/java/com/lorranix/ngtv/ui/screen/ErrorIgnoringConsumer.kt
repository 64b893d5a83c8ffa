/*
 * A singleton RxJava consumer whose accept drops every Throwable it gets.
 */
package com.lorranix.ngtv.ui.screen

import io.reactivex.functions.Consumer

object ErrorIgnoringConsumer : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        //ignore error
    }
}
