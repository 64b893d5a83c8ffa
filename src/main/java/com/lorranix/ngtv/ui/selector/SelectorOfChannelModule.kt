/*
 * Dagger module that builds the channel selector presenter from the injected channels interactor,
 * scheduler provider and analytics, with no scope, so each request creates a new presenter.
 */
package com.lorranix.ngtv.ui.selector

import com.lorranix.common.SchedulerProvider
import com.lorranix.ngtv.contracts.ChannelsContract
import com.lorranix.ngtv.domain.analytics.AppAnalytics

import dagger.Module
import dagger.Provides

@Module
class SelectorOfChannelModule {

    @Provides
    fun providePresenter(interactor: ChannelsContract.Interactor,
            schedulerProvider: SchedulerProvider,
            appAnalytics: AppAnalytics): SelectorOfChannelContract.Presenter {
        return SelectorOfChannelPresenter(interactor, schedulerProvider, appAnalytics)
    }
}
