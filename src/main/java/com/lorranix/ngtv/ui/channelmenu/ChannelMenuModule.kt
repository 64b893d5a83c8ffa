/*
 * Tells Dagger how to build the parts of the channel menu. provideChannelMenuInteractor constructs
 * the interactor from the channel, guide, timeshift and catch-up services.
 * provideChannelMenuPresenter and providePortraitMenuPresenter build the landscape and portrait
 * presenters around an interactor. provideChannelMenuContract takes the landscape presenter and,
 * when it is a ChannelMenu, sets the callbacks that lead out of the menu before returning it as
 * the contract type. No method has a scope annotation, so Dagger calls each one again for every
 * request of its type.
 */
package com.lorranix.ngtv.ui.channelmenu

import android.content.Context
import com.lorranix.common.SchedulerProvider
import com.lorranix.common.android.ResourceProvider
import com.lorranix.common.ui.AppStorage
import com.lorranix.ngtv.contracts.ChannelsContract
import com.lorranix.ngtv.contracts.EpgContract
import com.lorranix.ngtv.contracts.ParentalControl
import com.lorranix.ngtv.contracts.TimeshiftContract
import com.lorranix.ngtv.domain.analytics.AppAnalytics
import com.lorranix.ngtv.domain.catchup.CatchUpManager
import com.lorranix.ngtv.domain.epg.EpgHolder
import com.lorranix.ngtv.kinozal.ui.presenters.KinozalPresenter
import com.lorranix.ngtv.mediateka.MediatekaContract
import com.lorranix.ngtv.mediateka.data.model.MediatekaStack
import com.lorranix.ngtv.mediateka.ui.ChannelMenuWithHeader
import com.lorranix.ngtv.mediateka.ui.MediatekaViewPresenter
import com.lorranix.ngtv.misc.features.FeaturesManager
import com.lorranix.ngtv.ui.homemenu.settings.SettingsContract
import com.lorranix.ngtv.ui.portraitmenu.presenters.PortraitMenuPresenter
import dagger.Module
import dagger.Provides

@Module
class ChannelMenuModule {

    /**
     * The landscape menu as the player navigator sees it. Its media library and film catalogue
     * categories, and its genre rows, close the menu and open those screens.
     */
    @Provides
    fun provideChannelMenuContract(
        channelMenuPresenter: ChannelMenuPresenter,
        mediatekaViewPresenter: MediatekaViewPresenter,
        kinozalPresenter: KinozalPresenter,
        channelMenuInteractor: ChannelMenuInteractor,
        context: Context
    ): ChannelsContract.ChannelMenuPresenter {
        // A presenter that is not a ChannelMenu is returned unchanged and gets none of these
        // callbacks.
        if (channelMenuPresenter is ChannelMenu) {
            // ChannelMenu.createLevels copies these callbacks into its levels, so they reach the
            // rows only if they are set before that call runs. Both category callbacks end with
            // true, which is the value the category presenter's listener receives.
            channelMenuPresenter.onMediatekaOpen = {
                channelMenuPresenter.hide()
                mediatekaViewPresenter.open()
                true
            }
            channelMenuPresenter.onKinozalOpen = {
                channelMenuPresenter.hide()
                kinozalPresenter.open()
                true
            }
            // The genre callback hides the menu and gives the media library a stack holding only
            // the genre's id before calling open. It returns nothing because onGenreOpen's type
            // has no result.
            channelMenuPresenter.onGenreOpen = {
                channelMenuPresenter.hide()
                mediatekaViewPresenter.setOpenStack(MediatekaStack(genreId = it.id))
                mediatekaViewPresenter.open()
            }
        }
        return channelMenuPresenter
    }

    /**
     * Builds a ChannelMenuWithHeader, which also receives the features, resources, storage, media
     * library and dialog services that the ChannelMenu constructor does not take.
     */
    @Provides
    fun provideChannelMenuPresenter(
        channelMenuInteractor: ChannelMenuInteractor,
        parentalControlManager: ParentalControl.ParentalControlManager,
        settingsInteractor: SettingsContract.SettingsInteractor,
        schedulerProvider: SchedulerProvider,
        appAnalytics: AppAnalytics,
        featuresManager: FeaturesManager,
        resourceProvider: ResourceProvider,
        appStorage: AppStorage,
        mediatekaInteractor: MediatekaContract.MediatekaInteractor,
        dialogManager: MediatekaContract.DialogManager2
    ): ChannelMenuPresenter = ChannelMenuWithHeader(
        channelMenuInteractor,
        parentalControlManager,
        settingsInteractor,
        schedulerProvider,
        appAnalytics,
        featuresManager,
        resourceProvider,
        appStorage,
        mediatekaInteractor,
        dialogManager
    )

    /**
     * The portrait presenter takes only the five services that the ChannelMenu constructor also
     * takes.
     */
    @Provides
    fun providePortraitMenuPresenter(
        channelMenuInteractor: ChannelMenuInteractor,
        parentalControlManager: ParentalControl.ParentalControlManager,
        settingsInteractor: SettingsContract.SettingsInteractor,
        schedulerProvider: SchedulerProvider,
        appAnalytics: AppAnalytics
    ): PortraitMenuPresenter =
        PortraitMenuPresenter(channelMenuInteractor, parentalControlManager, settingsInteractor, schedulerProvider, appAnalytics)

    /**
     * ChannelMenuInteractorFactory reaches this method through its static method of the same name.
     * The null check there never fails for this method, because it returns a constructor result.
     */
    @Provides
    fun provideChannelMenuInteractor(
        channelsInteractor: ChannelsContract.Interactor,
        epgInteractor: EpgContract.EpgInteractor,
        timeshiftInteractor: TimeshiftContract.Interactor,
        catchUpManager: CatchUpManager,
        epgHolder: EpgHolder,
        schedulerProvider: SchedulerProvider,
        appAnalytics: AppAnalytics
    ): ChannelMenuInteractor = ChannelMenuInteractor(
        channelsInteractor,
        epgInteractor,
        timeshiftInteractor,
        catchUpManager,
        epgHolder,
        schedulerProvider,
        appAnalytics
    )
}
