/*
 * Wires the Kinozal feature together for Dagger, from the HTTP client up to the screen presenters.
 * A plain OkHttpClient and the SessionManager feed KinozalClient, which produces the KinozalApi.
 * The API, the session and KinozalDb make the loader, and the loader makes the repository. The
 * interactor wraps the repository, and every presenter and the serial controller are built on that
 * interactor. None of the bindings is scoped, so each injection point gets a new instance of the
 * whole chain below it.
 */
package com.lorranix.ngtv.kinozal.di

import android.content.Context
import com.lorranix.common.SchedulerProvider
import com.lorranix.common.android.ResourceProvider
import com.lorranix.common.ui.AppStorage
import com.lorranix.core.SessionManager
import com.lorranix.ngtv.contracts.ChannelsContract
import com.lorranix.ngtv.contracts.DialogsContract
import com.lorranix.ngtv.kinozal.analytics.UtilAnalytics
import com.lorranix.ngtv.kinozal.serial.KinozalSerialController
import com.lorranix.ngtv.kinozal.repository.KinozalDb
import com.lorranix.ngtv.kinozal.data.service.KinozalClient
import com.lorranix.ngtv.kinozal.data.service.KinozalClient.KinozalApi
import com.lorranix.ngtv.kinozal.data.service.KinozalInteractor
import com.lorranix.ngtv.kinozal.data.service.KinozalLoader
import com.lorranix.ngtv.kinozal.data.service.KinozalLoaderImpl
import com.lorranix.ngtv.kinozal.data.service.KinozalRepository
import com.lorranix.ngtv.kinozal.ui.presenters.KinozalDetailProgramPresenter
import com.lorranix.ngtv.kinozal.ui.presenters.KinozalFilmographyPresenter
import com.lorranix.ngtv.kinozal.ui.presenters.KinozalLeftMenuPresenter
import com.lorranix.ngtv.kinozal.ui.presenters.KinozalPresenter
import com.lorranix.ngtv.kinozal.ui.presenters.KinozalProgramsPresenter
import com.lorranix.ngtv.kinozal.ui.presenters.KinozalSearchPresenter
import com.lorranix.ngtv.mediateka.MediatekaContract
import com.lorranix.ngtv.ui.channelmenu.ChannelMenuInteractor
import com.lorranix.omegatv.auth.ui.viewmodels.EventTracker
import dagger.Module
import dagger.Provides
import okhttp3.OkHttpClient
import ua.`in`.wifihouse.tv.R

/**
 * Instances are built only on demand. Every dependency not provided here, such as Context,
 * SessionManager, KinozalDb and the dialog managers, must be bound by another module in the same
 * component.
 */
@Module
class KinozalModule {
    @Provides
    fun provideKinozalLoader(kinozalApi: KinozalApi, sessionManager: SessionManager, db: KinozalDb): KinozalLoader =
        KinozalLoaderImpl(kinozalApi, sessionManager, db)

    /**
     * The API object is made by KinozalClient, which gets the session manager too, so session data
     * is available when requests are made.
     */
    @Provides
    fun provideKinozalApi(client: OkHttpClient, sessionManager: SessionManager): KinozalApi =
        KinozalClient(client, sessionManager).kinozalApiCreate()

    /**
     * A default client with no interceptors or timeouts set. Because the binding is unscoped,
     * every KinozalApi built here gets its own new client and connection pool.
     */
    @Provides
    fun provideOkHttpClient(): OkHttpClient = OkHttpClient.Builder().build()

    @Provides
    fun provideKinozalRepository(
        loader: KinozalLoader,
        kinozalDb: KinozalDb,
        context: Context,
        resourceProvider: ResourceProvider,
        appStorage: AppStorage
    ): KinozalRepository {
        // The language list is read from the string-array resource at the moment the repository is
        // provided. The configuration active then decides its contents, and the array order is
        // kept as given.
        val languages = context.resources.getStringArray(R.array.priority_language)
        return KinozalRepository(loader, kinozalDb, languages, resourceProvider, appStorage)
    }

    @Provides
    fun provideKinozalInteractor(repository: KinozalRepository, schedulerProvider: SchedulerProvider): KinozalInteractor =
        KinozalInteractor(repository, schedulerProvider)

    /**
     * The left menu uses ChannelMenuInteractor, while the detail presenter and the serial
     * controller use ChannelsContract.Interactor. These are separate bindings, so don't swap them.
     */
    @Provides
    fun provideKinozalLeftMenuPresenter(
        interactor: KinozalInteractor,
        schedulerProvider: SchedulerProvider,
        errorDialogManager: MediatekaContract.DialogManager,
        resourceProvider: ResourceProvider,
        channelsInteractor: ChannelMenuInteractor
    ): KinozalLeftMenuPresenter =
        KinozalLeftMenuPresenter(interactor, schedulerProvider, errorDialogManager, resourceProvider, channelsInteractor)

    @Provides
    fun provideKinozalProgramsPresenter(
        interactor: KinozalInteractor,
        kinozalSearchPresenter: KinozalSearchPresenter,
        schedulerProvider: SchedulerProvider,
        errorDialogManager: MediatekaContract.DialogManager,
        resourceProvider: ResourceProvider
    ): KinozalProgramsPresenter =
        KinozalProgramsPresenter(interactor, schedulerProvider, errorDialogManager, resourceProvider)

    @Provides
    fun provideKinozalDetailProgramPresenter(
        interactor: KinozalInteractor,
        schedulerProvider: SchedulerProvider,
        channelsInteractor: ChannelsContract.Interactor,
        dialogManager: DialogsContract.DialogManager,
        eventTracker: EventTracker,
        utilAnalytics: UtilAnalytics,
        errorDialogManager: MediatekaContract.DialogManager,
        resourceProvider: ResourceProvider
    ): KinozalDetailProgramPresenter =
        KinozalDetailProgramPresenter(interactor, schedulerProvider, channelsInteractor,
            dialogManager, eventTracker, utilAnalytics, errorDialogManager, resourceProvider)

    @Provides
    fun provideKinozalSearchPresenter(interactor: KinozalInteractor, schedulerProvider: SchedulerProvider): KinozalSearchPresenter =
        KinozalSearchPresenter(interactor, schedulerProvider)

    /**
     * The main presenter is built from the sub-presenters. Since none of them is scoped, it holds
     * new instances that are distinct from any sub-presenter injected elsewhere. Sharing state
     * between them would need a scope on those bindings.
     */
    @Provides
    fun provideKinozalMainPresenter(
        interactor: KinozalInteractor,
        leftMenuPresenter: KinozalLeftMenuPresenter,
        programsPresenter: KinozalProgramsPresenter,
        detailProgramPresenter: KinozalDetailProgramPresenter,
        filmographyPresenter: KinozalFilmographyPresenter,
        searchPresenter: KinozalSearchPresenter,
        schedulerProvider: SchedulerProvider,
        appStorage: AppStorage,
        eventTracker: EventTracker,
        utilAnalytics: UtilAnalytics,
        errorDialogManager: MediatekaContract.DialogManager,
        resourceProvider: ResourceProvider,
        dialogManager: DialogsContract.DialogManager
    ): KinozalPresenter =
        KinozalPresenter(interactor, leftMenuPresenter, programsPresenter,
            detailProgramPresenter, filmographyPresenter, searchPresenter, schedulerProvider, appStorage,
            eventTracker, utilAnalytics, errorDialogManager, resourceProvider)

    /**
     * The filmography presenter gets the same kind of dependencies as the programs presenter: the
     * interactor, schedulers, error dialog manager and resources.
     */
    @Provides
    fun provideKinozalFilmographyPresenter(interactor: KinozalInteractor, schedulerProvider: SchedulerProvider,
                                    errorDialogManager: MediatekaContract.DialogManager, resourceProvider: ResourceProvider): KinozalFilmographyPresenter =
        KinozalFilmographyPresenter(interactor, schedulerProvider, errorDialogManager,
            resourceProvider)

    /**
     * Combines the Kinozal interactor with the channels interactor, and uses the scheduler
     * provider for threading.
     */
    @Provides
    fun provideKinozalSerialController(
        interactor: KinozalInteractor,
        channelsInteractor: ChannelsContract.Interactor,
        schedulerProvider: SchedulerProvider
    ): KinozalSerialController =
        KinozalSerialController(interactor, channelsInteractor, schedulerProvider)

    /**
     * UtilAnalytics is created with no arguments, and each injection gets a separate instance.
     */
    @Provides
    open fun provideUtilAnalytics(): UtilAnalytics = UtilAnalytics()
}
