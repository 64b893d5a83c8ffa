package com.lorranix.ngtv.ui.screen

import com.lorranix.ngtv.domain.helpers.AnalyticsHelper
import io.reactivex.functions.Consumer

object PlayChannelErrorConsumer : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        // Reports the received throwable, including its cause, to the error reporter.
        AnalyticsHelper.errorReporter().logException(it)
    }
}
