/*
 * Dagger module that wires the screen's playback layer together. The default track name provider
 * built from the Context's resources feeds the audio and video resolution change managers. Those
 * managers go into the PlaybackController, which in turn goes into the ScreenPresenter along with
 * the channel, EPG, timeshift, catch-up, Kinozal and storage dependencies. A single
 * PlaybackStatePresenter class is bound under two interfaces. Because every provider simply
 * constructs or returns its result, call order is whatever Dagger resolves from these parameter
 * types.
 */
package com.lorranix.ngtv.ui.screen

import android.content.Context
import com.devbrackets.android.exomedia.core.video.multi_language.AudioChangeManager
import com.devbrackets.android.exomedia.core.video.multi_language.ExtendedTrackNameProvider
import com.devbrackets.android.exomedia.core.video.multi_resolution.VideoResolutionChangeManager
import com.lorranix.common.SchedulerProvider
import com.lorranix.common.android.ConnectionChecker
import com.lorranix.common.android.ResourceProvider
import com.lorranix.common.device.DeviceConfigHolder
import com.lorranix.common.ui.AppStorage
import com.lorranix.core.AuthConfig
import com.lorranix.core.SessionManager
import com.lorranix.ngtv.contracts.ChannelsContract
import com.lorranix.ngtv.contracts.ParentalControl
import com.lorranix.ngtv.contracts.PreferencesContract
import com.lorranix.ngtv.contracts.TimeshiftContract
import com.lorranix.ngtv.domain.analytics.AppAnalytics
import com.lorranix.ngtv.domain.catchup.CatchUpManager
import com.lorranix.ngtv.domain.epg.EpgHolder
import com.lorranix.ngtv.kinozal.data.service.KinozalInteractor
import com.lorranix.ngtv.kinozal.serial.KinozalSerialController
import com.lorranix.ngtv.ui.screen.debugview.StatsCollector
import com.lorranix.ngtv.ui.screen.playback.PlaybackController
import com.lorranix.ngtv.ui.screen.stateview.PlaybackStatePresenter
import dagger.Module
import dagger.Provides

@Module
open class ScreenModule {

    /**
     * The class and this method are open, so a subclass module can override it to supply another
     * ScreenContract.Presenter. The arguments are passed positionally in the order of
     * ScreenPresenter's constructor, so adding or reordering a parameter must be mirrored in both
     * lists.
     */
    @Provides
    open fun provideScreenPresenter(
        channelsInteractor: ChannelsContract.Interactor,
        timeshiftInteractor: TimeshiftContract.Interactor,
        catchUpManager: CatchUpManager,
        epgHolder: EpgHolder,
        schedulerProvider: SchedulerProvider,
        parentalControlManager: ParentalControl.ParentalControlManager,
        sharedPrefManager: PreferencesContract.SettingsPreferences,
        sessionManager: SessionManager,
        authConfig: AuthConfig,
        deviceConfig: DeviceConfigHolder,
        appAnalytics: AppAnalytics,
        playbackController: PlaybackController,
        kinozalInteractor: KinozalInteractor,
        kinozalSerialController: KinozalSerialController,
        appStorage: AppStorage
    ): ScreenContract.Presenter = ScreenPresenter(
        channelsInteractor,
        timeshiftInteractor,
        catchUpManager,
        epgHolder,
        schedulerProvider,
        parentalControlManager,
        sharedPrefManager,
        sessionManager,
        authConfig,
        deviceConfig,
        appAnalytics,
        playbackController,
        kinozalInteractor,
        kinozalSerialController,
        appStorage
    )

    /**
     * Returns the PlaybackStatePresenter argument unchanged, as IPlaybackState.Presenter. The next
     * provider does the same for PlaybackStateListener, so one class fills both roles and both
     * come from playbackStatePresenter below.
     */
    @Provides
    fun providePlaybackErrorSolver(
        playbackStatePresenter: PlaybackStatePresenter
    ): ScreenContract.IPlaybackState.Presenter = playbackStatePresenter

    @Provides
    fun providePlaybackStateListener(
        playbackStatePresenter: PlaybackStatePresenter
    ): ScreenContract.IPlaybackState.PlaybackStateListener = playbackStatePresenter

    /**
     * The return type is inferred as the concrete PlaybackStatePresenter. That concrete type is
     * what the two interface providers above request.
     */
    @Provides
    fun playbackStatePresenter(
        connectionChecker: ConnectionChecker,
        resourceProvider: ResourceProvider
    ) = PlaybackStatePresenter(connectionChecker, resourceProvider)

    /**
     * Both change managers need an ExtendedTrackNameProvider, and defaultTrackNameProvider is the
     * only source of one in this module.
     */
    @Provides
    fun audioChangeManager(
        trackNameProvider: ExtendedTrackNameProvider
    ) = AudioChangeManager(trackNameProvider)

    @Provides
    fun videoResolutionChangeManager(
        trackNameProvider: ExtendedTrackNameProvider
    ) = VideoResolutionChangeManager(trackNameProvider)

    /**
     * Declared as ExtendedTrackNameProvider so the managers depend on the interface. The
     * implementation reads only context.resources.
     */
    @Provides
    fun defaultTrackNameProvider(
        context: Context
    ): ExtendedTrackNameProvider = com.devbrackets.android.exomedia.core.video.multi_language.DefaultExtendedTrackNameProvider(context.resources)

    /**
     * Receives both track change managers, so audio and resolution switching reach the player
     * through this controller. The same controller is then handed to provideScreenPresenter.
     */
    @Provides
    fun playbackController(
        schedulerProvider: SchedulerProvider,
        epgHolder: EpgHolder,
        timeshiftInteractor: TimeshiftContract.Interactor,
        connectionChecker: ConnectionChecker,
        audioChangeManager: AudioChangeManager,
        videoResolutionChangeManager: VideoResolutionChangeManager,
        kinozalSerialController: KinozalSerialController
    ): PlaybackController =
        PlaybackController(
            schedulerProvider,
            epgHolder,
            timeshiftInteractor,
            connectionChecker,
            audioChangeManager,
            videoResolutionChangeManager,
            kinozalSerialController
        )

    /**
     * Exposes StatsCollector as its concrete type, backed by the AppAnalytics instance from the
     * graph.
     */
    @Provides
    fun statsCollector(appAnalytics: AppAnalytics): StatsCollector =
        StatsCollector(appAnalytics)

}
