/*
 * Dagger module that builds the app-wide object graph: context, preference views, Room database,
 * Rx schedulers, presenters, navigation, key handling and volume control. Most providers construct
 * an object from other bindings, so a request for something like KeyEventManager pulls in
 * PlaybackNavigator, its presenters, DpadVolumeController and the managers behind them. Four
 * providers return `() -> Unit` lambdas instead of objects; they hold startup work (event helper,
 * analytics, lifecycle tracking, Firebase remote config) that runs only when the injected lambda
 * is invoked. No provider carries a scope annotation, so Dagger calls it again for each request.
 */
package com.lorranix.ngtv.di.application

import timber.log.Timber
import android.app.Application
import android.content.Context
import androidx.room.Room
import com.google.firebase.FirebaseApp
import com.lorranix.common.SchedulerProvider
import com.lorranix.common.android.ConnectionChecker
import com.lorranix.common.android.ResourceProvider
import com.lorranix.common.device.DeviceConfigHolder
import com.lorranix.core.AuthConfig
import com.lorranix.ngtv.AppConfig
import com.lorranix.ngtv.contracts.ChannelsContract
import com.lorranix.ngtv.contracts.DialogsContract
import com.lorranix.ngtv.contracts.EpgContract
import com.lorranix.ngtv.contracts.PermissionContract
import com.lorranix.ngtv.contracts.PlaybackNavigatorContract
import com.lorranix.ngtv.contracts.PreferencesContract
import com.lorranix.ngtv.data.database.db.AppDatabase
import com.lorranix.ngtv.data.preference.PreferencesStore as SharedPrefManager
import com.lorranix.ngtv.domain.analytics.AppAnalytics
import com.lorranix.ngtv.domain.catchup.CatchUpManager
import com.lorranix.ngtv.domain.helpers.DialogManager
import com.lorranix.ngtv.domain.helpers.EventHelper
import com.lorranix.ngtv.domain.helpers.KeyEventManager
import com.lorranix.ngtv.domain.helpers.PermissionManager
import com.lorranix.ngtv.domain.helpers.ScreenHelper
import com.lorranix.ngtv.domain.helpers.logging.ActivityLifecycleTracker
import com.lorranix.ngtv.domain.helpers.logging.Analytics
import com.lorranix.ngtv.kinozal.ui.presenters.KinozalPresenter
import com.lorranix.ngtv.mediateka.MediatekaPresenter
import com.lorranix.ngtv.misc.ActivityLifecycleMonitor
import com.lorranix.ngtv.misc.config.RemoteConfigManager
import com.lorranix.ngtv.misc.features.FeaturesManager
import com.lorranix.ngtv.misc.internalupdate.MainApkUpdater
import com.lorranix.ngtv.misc.monitoring.MonitoringManager
import com.lorranix.ngtv.mvp.router.ActivityRouter
import com.lorranix.ngtv.mvp.navigation.PlaybackNavigator
import com.lorranix.ngtv.ui.channelmenu.infotelecast.InfoTelecastContract
import com.lorranix.ngtv.ui.channelmenu.infotelecast.InfoTelecastPresenter
import com.lorranix.ngtv.ui.clock.ClockContract
import com.lorranix.ngtv.ui.clock.ClockPresenter
import com.lorranix.ngtv.ui.homemenu.HomeMenuContract
import com.lorranix.ngtv.ui.main.PlaybackContract
import com.lorranix.ngtv.ui.screen.ScreenContract
import com.lorranix.ngtv.ui.selector.SelectorOfChannelContract
import com.lorranix.omegatv.auth.ui.data.PreferencesHelper
import com.lorranix.omegatv.auth.ui.data.PreferencesHelperImpl
import com.lorranix.player.volume.DpadVolumeController
import com.lorranix.player.volume.IVolumeController
import com.lorranix.player.volume.VolumeManager
import dagger.Module
import dagger.Provides
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Declared open so a subclass module can replace a provider; the only provider that can be
 * overridden is provideConnectionChecker.
 */
@Module
open class AppModule {

    /**
     * Hands out the application-level Context, which lives as long as the process, so the
     * long-lived objects built from it hold no Activity.
     */
    @Provides
    fun provideAppContext(application: Application): Context {
        return application.applicationContext
    }

    /**
     * Nothing runs when Dagger calls this. The returned lambda initializes EventHelper later, and
     * the log shows which thread the caller used to invoke it.
     */
    @Provides
    fun toastHelper(appContext: Context): () -> Unit {
        return {
            Timber.d("init EventHelper thread = ${Thread.currentThread()}")
            EventHelper.init(appContext)
        }
    }

    /**
     * Defers Analytics setup until the lambda is invoked, and passes it the Application together
     * with the AppConfig binding.
     */
    @Provides
    fun provideLoggerHelper(application: Application, appConfig: AppConfig): () -> Unit {
        return {
            Analytics.init(application, appConfig)
        }
    }

    /**
     * Each call of the lambda registers a new ActivityLifecycleTracker, so invoking it twice
     * produces two callbacks for every activity event.
     */
    @Provides
    fun provideLifecycleLogger(application: Application): () -> Unit {
        return {
            Timber.d("init LifecycleLogger thread = ${Thread.currentThread()}")
            application.registerActivityLifecycleCallbacks(ActivityLifecycleTracker())
        }
    }

    @Provides
    fun provideInitializerRemoteConfig(application: Application): () -> Unit {
        return {
            // Initialize Firebase only when no default app exists yet
            try {
                // FirebaseApp.getInstance throws IllegalStateException when no default app has
                // been initialized, so the catch branch acts as the "not yet created" case.
                FirebaseApp.getInstance()
            } catch (e: IllegalStateException) {
                FirebaseApp.initializeApp(application)
            }
            // Runs only after the try/catch, so a default FirebaseApp exists by the time the
            // RemoteConfigManager instance is obtained.
            RemoteConfigManager.getInstance()
        }
    }

    @Provides
    fun providePreferenceHelper(application: Application): PreferencesHelper = PreferencesHelperImpl(application)

    @Provides
    fun provideContext(application: Application): Context = application.applicationContext

    /**
     * Several bindings (KeyEventManager, ActivityRouter) depend on this holder of device
     * configuration built from the application Context.
     */
    @Provides
    fun provideDeviceConfig(context: Context) = DeviceConfigHolder(context)

    @Provides
    fun provideActivityLifecycleMonitor(context: Context) = ActivityLifecycleMonitor(context)

    /**
     * Needs the permission manager, so requesting the updater also builds DialogManager and a
     * PreferencesStore through providePermissionManager.
     */
    @Provides
    fun provideAppUpdate(context: Context, permissionManager: PermissionContract.PermissionManager, resourceProvider: ResourceProvider) = MainApkUpdater(context, permissionManager, resourceProvider)

    @Provides
    fun provideInfoTelecastPresenter(
        channelsInteractor: ChannelsContract.Interactor,
        epgRepository: EpgContract.EpgRepository,
        schedulerProvider: SchedulerProvider,
        resourceProvider: ResourceProvider,
        catchUpManager: CatchUpManager,
        playbackNavigator: PlaybackNavigatorContract,
        appAnalytics: AppAnalytics
    ): InfoTelecastContract.Presenter {
        return InfoTelecastPresenter(
            channelsInteractor,
            epgRepository,
            schedulerProvider,
            resourceProvider,
            catchUpManager,
            playbackNavigator,
            appAnalytics
        )
    }

    @Provides
    fun provideClockPresenter(): ClockContract.Presenter {
        return ClockPresenter()
    }

    @Provides
    fun provideSharedPrefManager(context: Context) = SharedPrefManager(context)

    /**
     * The same PreferencesStore object is returned, narrowed to one interface; the other
     * preference providers below follow the same pattern, so every preferences contract is backed
     * by the store class.
     */
    @Provides
    fun provideSharedPrefApplication(sharedPrefManager: SharedPrefManager): PreferencesContract.ApplicationPreferences {
        return sharedPrefManager
    }

    @Provides
    fun provideSharedPrefReproduction(sharedPrefManager: SharedPrefManager): PreferencesContract.PlaybackPreferences {
        return sharedPrefManager
    }

    @Provides
    fun provideSharedPrefHomescreenChannel(sharedPrefManager: SharedPrefManager): PreferencesContract.HomescreenChannelPreference {
        return sharedPrefManager
    }

    @Provides
    fun provideSharedPrefSettings(sharedPrefManager: SharedPrefManager): PreferencesContract.SettingsPreferences {
        return sharedPrefManager
    }

    @Provides
    fun provideSharedPrefPermission(sharedPrefManager: SharedPrefManager): PreferencesContract.PermissionPreferences {
        return sharedPrefManager
    }

    @Provides
    fun provideSharedPrefPassword(sharedPrefManager: SharedPrefManager): PreferencesContract.PasswordPreferences {
        return sharedPrefManager
    }

    @Provides
    fun provideSharedPrefGuide(sharedPrefManager: SharedPrefManager): PreferencesContract.GuidePreferences {
        return sharedPrefManager
    }

    /**
     * Work observed on mainThread is delivered on the Android main looper, and backgroundThread
     * uses the Rx io pool, which grows threads for blocking I/O as needed.
     */
    @Provides
    fun provideScheduler(): SchedulerProvider {
        return object : SchedulerProvider {
            override fun mainThread() = AndroidSchedulers.mainThread()
            override fun backgroundThread(): Scheduler = Schedulers.io()
        }
    }

    @Provides
    fun provideAppDatabase(context: Context): AppDatabase {
        // Room applies migrations as a chain from the installed schema version up to the current
        // one. For example, a database at version 7 runs 7To8, then 8To9, then 9To10. A new schema
        // version needs its step appended here, otherwise opening an older database fails because
        // no migration path exists.
        return Room.databaseBuilder(context, AppDatabase::class.java, "app_db")
            .addMigrations(
                AppDatabase.migration1To2,
                AppDatabase.migration2To3,
                AppDatabase.migration3To4,
                AppDatabase.migration4To5,
                AppDatabase.migration5To6,
                AppDatabase.migration6To7,
                AppDatabase.migration7To8,
                AppDatabase.migration8To9, AppDatabase.migration9To10
            )
            .build()
    }

    @Provides
    fun providePlaybackNavigator(
        channelsMenuPresenter: ChannelsContract.ChannelMenuPresenter,
        screenPresenter: ScreenContract.Presenter,
        homeMenuPresenter: HomeMenuContract.Presenter,
        selectorOfChannelPresenter: SelectorOfChannelContract.Presenter,
        playbackPresenter: PlaybackContract.Presenter,
        clockPresenter: ClockContract.Presenter,
        kinozalPresenter: KinozalPresenter,
        mediatekaPresenter: MediatekaPresenter
    ): PlaybackNavigatorContract {
        // Arguments are passed by position, and the constructor takes mediatekaPresenter before
        // kinozalPresenter, unlike this method's parameter order. Keep them lined up with the
        // constructor when editing.
        return PlaybackNavigator(
            channelsMenuPresenter,
            screenPresenter,
            homeMenuPresenter,
            selectorOfChannelPresenter,
            playbackPresenter,
            clockPresenter,
            mediatekaPresenter,
            kinozalPresenter
        )
    }

    @Provides
    fun provideKeyEventManager(
        playbackNavigator: PlaybackNavigatorContract,
        dpadVolumeController: DpadVolumeController,
        deviceConfigHolder: DeviceConfigHolder,
        monitoringManage: MonitoringManager,
        featuresManager: FeaturesManager
    ): KeyEventManager {
        // The constructor order here is navigator, monitoring, features, volume controller, device
        // config, which differs from the parameter list above.
        return KeyEventManager(
            playbackNavigator,
            monitoringManage,
            featuresManager,
            dpadVolumeController,
            deviceConfigHolder
        )
    }

    @Provides
    fun provideMonitoring(context: Context) = MonitoringManager(context)

    @Provides
    fun provideFeatureManager(context: Context) = FeaturesManager(context)

    @Provides
    fun provideResourceProvider(context: Context) = ResourceProvider(context)

    /**
     * This is the only open provider, so a subclass of AppModule can supply a different
     * ConnectionChecker.
     */
    @Provides
    open fun provideConnectionChecker(context: Context) = ConnectionChecker(context)

    @Provides
    fun provideDialogManager(): DialogsContract.DialogManager = DialogManager()

    /**
     * PermissionManager only sees the permission slice of the preferences store, plus a freshly
     * built DialogManager.
     */
    @Provides
    fun providePermissionManager(
        dialogManager: DialogsContract.DialogManager,
        sharedPrefManager: PreferencesContract.PermissionPreferences
    ): PermissionContract.PermissionManager {
        return PermissionManager(dialogManager, sharedPrefManager)
    }

    /**
     * Routing decisions can consult the guide preferences, the device configuration and
     * AuthConfig. AuthConfig must be bound elsewhere in the component, since no provider for it
     * appears here.
     */
    @Provides
    fun provideActivityRouter(
        context: Context,
        guidePreferences: PreferencesContract.GuidePreferences,
        deviceConfigHolder: DeviceConfigHolder,
        authConfig: AuthConfig
    ) = ActivityRouter(context, guidePreferences, deviceConfigHolder, authConfig)

    @Provides
    fun provideScreenHelper(context: Context) = ScreenHelper(context)

    @Provides
    fun provideVolumeManager(context: Context): VolumeManager {
        return VolumeManager(context)
    }

    /**
     * The same VolumeManager instance is exposed as its IVolumeController interface, so the D-pad
     * controller depends only on that interface.
     */
    @Provides
    fun provideIVolumeController(volumeManager: VolumeManager): IVolumeController {
        return volumeManager
    }

    @Provides
    fun provideDpadVolumeController(iVolumeController: IVolumeController): DpadVolumeController {
        // Wraps the volume controller for D-pad input. KeyEventManager receives this wrapper, so
        // remote-control volume keys reach VolumeManager through it.
        return DpadVolumeController(
            iVolumeController
        )
    }
}
