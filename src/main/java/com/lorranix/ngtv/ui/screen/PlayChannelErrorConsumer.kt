package com.lorranix.ngtv.ui.screen

import com.lorranix.ngtv.domain.helpers.AnalyticsHelper
import io.reactivex.functions.Consumer

object PlayChannelErrorConsumer : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        // Reports the throwable's cause, not the received throwable, to the error reporter.
        AnalyticsHelper.errorReporter().logException(it.cause)
    }
}
