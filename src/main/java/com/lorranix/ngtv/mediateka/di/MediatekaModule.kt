/*
 * Builds the media-library object graph by hand, and every method constructs a new instance from
 * its arguments without caching, so any sharing of one instance is up to the caller. Data flows
 * from an OkHttpClient and SessionManager into MediatekaClient, then into the programs loader, the
 * repository, the holder and the interactor. The landscape, portrait and program-detail presenters
 * consume that interactor. A WatchedMeRepository built over AppDatabase is an input to the holder,
 * the interactor and the detail presenter.
 */
package com.lorranix.ngtv.mediateka.di

import android.content.Context
import com.lorranix.common.SchedulerProvider
import com.lorranix.common.android.ResourceProvider
import com.lorranix.common.ui.AppStorage
import com.lorranix.core.AuthConfig
import com.lorranix.core.SessionManager
import com.lorranix.ngtv.contracts.ChannelsContract
import com.lorranix.ngtv.contracts.DialogsContract
import com.lorranix.ngtv.contracts.EpgContract
import com.lorranix.ngtv.contracts.PlaybackNavigatorContract
import com.lorranix.ngtv.data.database.db.AppDatabase
import com.lorranix.ngtv.domain.analytics.AppAnalytics
import com.lorranix.ngtv.domain.catchup.CatchUpManager
import com.lorranix.ngtv.mediateka.MediatekaContract
import com.lorranix.ngtv.mediateka.data.repository.MediatekaInteractorImpl
import com.lorranix.ngtv.mediateka.data.repository.ProgramsGenreItemsHolder
import com.lorranix.ngtv.mediateka.data.repository.ProgramsRepositoryImpl
import com.lorranix.ngtv.mediateka.WatchedMeRepository as WatchedMeRepositoryImpl
import com.lorranix.ngtv.mediateka.data.service.MediatekaClient
import com.lorranix.ngtv.mediateka.data.service.MediatekaProgramsLoader
import com.lorranix.ngtv.mediateka.ui.MediatekaViewPresenter
import com.lorranix.ngtv.mediateka.ui.port.MediatekaPortUi as MediatekaPresenterPort
import com.lorranix.ngtv.mediateka.ui.program_detail.ProgramDetailContract
import com.lorranix.ngtv.mediateka.ui.program_detail.ProgramDetailPresenter
import com.lorranix.ngtv.mediateka.ui.views.dialogs.MediatekaDialogManager
import com.lorranix.ngtv.misc.features.FeaturesManager
import com.lorranix.ngtv.ui.channelmenu.ChannelMenuInteractor
import okhttp3.OkHttpClient

class MediatekaModule {
    /**
     * Passes every argument straight through, in the order received.
     */
    fun provideMediatekaPresenterLand(
        channelMenuInteractor: ChannelMenuInteractor,
        schedulerProvider: SchedulerProvider,
        interactorMediateka: MediatekaContract.MediatekaInteractor,
        featuresManager: FeaturesManager,
        dialogManager: MediatekaContract.DialogManager,
        resourceProvider: ResourceProvider,
        appStorage: AppStorage,
        context: Context
    ): MediatekaViewPresenter =
        MediatekaViewPresenter(
            channelMenuInteractor,
            schedulerProvider,
            interactorMediateka,
            featuresManager,
            dialogManager,
            resourceProvider,
            appStorage,
            context
        )

    /**
     * MediatekaPresenterPort is an import alias for MediatekaPortUi. Its constructor receives
     * resourceProvider ahead of dialogManager, the reverse of this method's parameter order, so
     * positional edits must follow the constructor's order.
     */
    fun provideMediatekaPresenterPort(
        interactorMediateka: MediatekaContract.MediatekaInteractor,
        channelMenuInteractor: ChannelMenuInteractor,
        schedulerProvider: SchedulerProvider,
        dialogManager: MediatekaContract.DialogManager,
        resourceProvider: ResourceProvider,
        appStorage: AppStorage
    ): MediatekaPresenterPort =
        MediatekaPresenterPort(
            interactorMediateka,
            channelMenuInteractor,
            schedulerProvider,
            resourceProvider,
            dialogManager,
            appStorage
        )

    /**
     * Each call yields a separate MediatekaInteractorImpl over the given holder and watched
     * repository.
     */
    fun provideMediatekaInteractor(
        holder: MediatekaContract.ProgramsItemsHolder,
        watchedMeRepository: MediatekaContract.WatchedMeRepository,
        schedulerProvider: SchedulerProvider
    ): MediatekaContract.MediatekaInteractor = MediatekaInteractorImpl(
        holder, watchedMeRepository, schedulerProvider
    )

    /**
     * Combines the programs repository with the watched repository into a
     * ProgramsGenreItemsHolder.
     */
    fun provideProgramsHolder(
        repositiory: MediatekaContract.ProgramsRepository,
        watchedMeRepository: MediatekaContract.WatchedMeRepository
    ): MediatekaContract.ProgramsItemsHolder = ProgramsGenreItemsHolder(repositiory, watchedMeRepository)

    /**
     * Context goes first to ProgramsRepositoryImpl although it is the third parameter here.
     */
    fun provideMediatekaRepository(
        loader: MediatekaContract.MediatekaProgramsLoader,
        channelsInteractor: ChannelsContract.Interactor,
        context: Context,
        appStorage: AppStorage
    ): MediatekaContract.ProgramsRepository =
        ProgramsRepositoryImpl(context, loader, channelsInteractor, appStorage)

    /**
     * WatchedMeRepositoryImpl is an import alias for WatchedMeRepository in the mediateka package,
     * constructed directly over the database.
     */
    fun provideWatchedMeRepository(db: AppDatabase): MediatekaContract.WatchedMeRepository {
        return WatchedMeRepositoryImpl(db)
    }

    fun provideMediatekaLoader(client: MediatekaClient, context: Context) : MediatekaContract.MediatekaProgramsLoader {
        return MediatekaProgramsLoader(client, context)
    }

    /**
     * Pairs the HTTP client with sessionManager, and provideMediatekaOkHttpClient can supply that
     * client.
     */
    fun provideMediatekaClient(client: OkHttpClient, sessionManager: SessionManager) : MediatekaClient {
        return MediatekaClient(client, sessionManager)
    }

    /**
     * Returns the DialogManager2 contract, not the DialogManager type that the presenters above
     * take. It wraps the shared dialogs manager together with the auth configuration.
     */
    fun provideDialogManager(context: Context, dialogManager: DialogsContract.DialogManager, authConfig: AuthConfig) : MediatekaContract.DialogManager2 {
        return MediatekaDialogManager(context, dialogManager, authConfig)
    }

    /**
     * Builds an OkHttpClient with default settings and nothing added, so each call creates a new
     * client with its own connection pool.
     */
    fun provideMediatekaOkHttpClient(): OkHttpClient {
        return OkHttpClient.Builder().build()
    }

    /**
     * Takes the concrete MediatekaProgramsLoader class rather than the contract type that
     * provideMediatekaLoader declares. interactorMediateka is passed ahead of watchedMeRepository,
     * the reverse of the parameter order.
     */
    fun provideInfoTelecastMediatekaPresenter(
        channelsInteractor: ChannelMenuInteractor,
        epgRepository: EpgContract.EpgRepository,
        schedulerProvider: SchedulerProvider,
        resourceProvider: ResourceProvider,
        catchUpManager: CatchUpManager,
        playbackNavigator: PlaybackNavigatorContract,
        appAnalytics: AppAnalytics,
        programsLoader: MediatekaProgramsLoader,
        watchedMeRepository: MediatekaContract.WatchedMeRepository,
        interactorMediateka: MediatekaContract.MediatekaInteractor
    ): ProgramDetailContract.Presenter = ProgramDetailPresenter(
            channelsInteractor, epgRepository, schedulerProvider, resourceProvider, catchUpManager, playbackNavigator, appAnalytics, programsLoader, interactorMediateka, watchedMeRepository
        )
}
