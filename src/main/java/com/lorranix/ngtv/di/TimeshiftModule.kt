/*
 * Builds the timeshift and catch-up chain for Dagger. A DefaultTimeshiftRepository sits over the
 * timeshift client, session and source settings, a TimeshiftInteractor joins that repository with
 * channel and EPG data, and a CatchUpManager sits on top of the interactor. Dagger resolves them
 * in that order, because each provider takes the previous one's result as a parameter. None is
 * scoped, so every injection builds new instances down the chain.
 */
package com.lorranix.ngtv.di

import com.lorranix.common.SchedulerProvider
import com.lorranix.common.android.ResourceProvider
import com.lorranix.core.AuthConfig
import com.lorranix.core.SessionManager
import com.lorranix.ngtv.api.timeshift.DefaultTimeshiftClient
import com.lorranix.ngtv.contracts.ChannelsContract
import com.lorranix.ngtv.contracts.DialogsContract
import com.lorranix.ngtv.contracts.EpgContract
import com.lorranix.ngtv.contracts.PreferencesContract
import com.lorranix.ngtv.contracts.SourceContract
import com.lorranix.ngtv.contracts.TimeshiftContract
import com.lorranix.ngtv.data.repository.timeshift.DefaultTimeshiftRepository
import com.lorranix.ngtv.domain.catchup.CatchUpManager
import com.lorranix.ngtv.domain.helpers.ScreenHelper
import com.lorranix.ngtv.domain.interactors.EpgInteractor
import com.lorranix.ngtv.domain.playlist.SourcesConfig
import dagger.Module
import dagger.Provides

@Module
class TimeshiftModule {

    /**
     * Exposed only as TimeshiftContract.Interactor. The repository parameter comes from
     * provideTimeshiftRepository. The EPG dependency here is the concrete EpgInteractor type,
     * which is a different Dagger key from the EpgContract.EpgInteractor used by
     * provideCatchUpManager, so both must be bound in the graph.
     */
    @Provides
    fun provideInteractor(
        defaultTimeshiftRepository: DefaultTimeshiftRepository,
        defaultTimeshiftClient: DefaultTimeshiftClient,
        sessionManager: SessionManager,
        schedulerProvider: SchedulerProvider,
        channelsInteractor: ChannelsContract.Interactor,
        epgInteractor: EpgInteractor
    ): TimeshiftContract.Interactor {
        return com.lorranix.ngtv.domain.interactors.TimeshiftInteractor(
            defaultTimeshiftRepository,
            channelsInteractor,
            epgInteractor,
            schedulerProvider
        )
    }

    /**
     * With no declared return type, the binding is the concrete DefaultTimeshiftRepository, which
     * is exactly the type provideInteractor asks for.
     */
    @Provides
    fun provideTimeshiftRepository(
        defaultTimeshiftClient: DefaultTimeshiftClient,
        resourceProvider: ResourceProvider,
        sourceManager: SourceContract.SourceManager,
        screenHelper: ScreenHelper,
        sourcesConfig: SourcesConfig,
        sessionManager: SessionManager
    ) = DefaultTimeshiftRepository(
        defaultTimeshiftClient,
        resourceProvider,
        sourceManager,
        screenHelper,
        sourcesConfig,
        sessionManager
    )

    @Provides
    fun provideCatchUpManager(
        channelsInteractor: ChannelsContract.Interactor,
        timeshiftInteractor: TimeshiftContract.Interactor,
        epgInteractor: EpgContract.EpgInteractor,
        playbackPreferences: PreferencesContract.PlaybackPreferences,
        dialogManager: DialogsContract.DialogManager,
        resourceProvider: ResourceProvider,
        authConfig: AuthConfig,
        schedulerProvider: SchedulerProvider
    ): CatchUpManager {
        // The constructor takes timeshiftInteractor before channelsInteractor, unlike the
        // parameter list above, so keep this positional order when editing.
        return CatchUpManager(
            timeshiftInteractor,
            channelsInteractor,
            epgInteractor,
            dialogManager,
            playbackPreferences,
            resourceProvider,
            authConfig,
            schedulerProvider
        )
    }
}
