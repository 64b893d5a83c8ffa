/*
 * Builds the playback screen's presenter by passing nine collaborators, in order, to a new
 * PlaybackPresenter and returning it as PlaybackContract.Presenter. These are the channel, EPG and
 * source interactors and the scheduler, session, routing, preferences and dialog dependencies. The
 * module keeps no state, so each providePresenter call creates a separate presenter instance.
 */
package com.lorranix.ngtv.ui.main

import com.lorranix.common.SchedulerProvider
import com.lorranix.core.SessionManager
import com.lorranix.core.SessionMonitor
import com.lorranix.ngtv.contracts.ChannelsContract
import com.lorranix.ngtv.contracts.DialogsContract
import com.lorranix.ngtv.contracts.EpgContract
import com.lorranix.ngtv.contracts.SourceContract
import com.lorranix.ngtv.mvp.router.ActivityRouter
import com.lorranix.omegatv.auth.ui.data.PreferencesHelper

class PlaybackModule {
    fun providePresenter(
        interactor: ChannelsContract.Interactor,
        epgInteractor: EpgContract.EpgInteractor,
        sourceInteractor: SourceContract.Interactor,
        schedulerProvider: SchedulerProvider,
        sessionMonitor: SessionMonitor,
        sessionManager: SessionManager,
        activityRouter: ActivityRouter,
        preferencesHelper: PreferencesHelper,
        dialogManager: DialogsContract.DialogManager
    ): PlaybackContract.Presenter {
        return PlaybackPresenter(
            interactor,
            epgInteractor,
            sourceInteractor,
            schedulerProvider,
            sessionMonitor,
            sessionManager,
            activityRouter,
            preferencesHelper,
            dialogManager
        )
    }
}
