/*
 * Builds and holds the app's object graph. Each module is created once with the component. Shared
 * bindings are Kotlin lazy properties, built on first read and synchronized by default, so two
 * threads reading at once still get one instance. Everything else is a private function that goes
 * back to its module on every call. Lazy properties may read others declared further down, because
 * a lazy body runs only on its first read; a cycle among them would recurse without end.
 * inject(App) runs first and wires the dispatching injectors, logging and start-up work. After
 * that, activities and fragments reach their members injection through androidInjectorFactories,
 * while receivers, workers and custom views call the AppComponent overrides directly.
 */
package com.lorranix.ngtv.di.application

import android.app.Activity
import android.app.Application
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.lorranix.analytics.AnalyticsManager
import com.lorranix.common.SchedulerProvider
import com.lorranix.common.android.ConnectionChecker
import com.lorranix.common.android.ResourceProvider
import com.lorranix.common.device.DeviceConfigHolder
import com.lorranix.common.persistence.PreferenceStore
import com.lorranix.common.ui.AppStorage
import com.lorranix.core.AuthConfig
import com.lorranix.core.EndpointConfig
import com.lorranix.core.SessionManager
import com.lorranix.core.SessionMonitor
import com.lorranix.ngtv.App
import com.lorranix.ngtv.AppConfig
import com.lorranix.ngtv.AppDependencies
import com.lorranix.ngtv.contracts.AuthContract
import com.lorranix.ngtv.contracts.ChannelsContract
import com.lorranix.ngtv.contracts.DialogsContract
import com.lorranix.ngtv.contracts.EpgContract
import com.lorranix.ngtv.contracts.MigrationContract
import com.lorranix.ngtv.contracts.ParentalControl
import com.lorranix.ngtv.contracts.PermissionContract
import com.lorranix.ngtv.contracts.PlaybackNavigatorContract
import com.lorranix.ngtv.contracts.PlaylistContract
import com.lorranix.ngtv.contracts.PreferencesContract
import com.lorranix.ngtv.contracts.SourceContract
import com.lorranix.ngtv.contracts.TimeshiftContract
import com.lorranix.ngtv.data.database.db.AppDatabase
import com.lorranix.ngtv.data.preference.PreferencesStore
import com.lorranix.ngtv.data.receiver.BootReceiver
import com.lorranix.ngtv.data.receiver.BootReceiverInjector
import com.lorranix.ngtv.data.receiver.HdmiReceiver
import com.lorranix.ngtv.data.receiver.ParentalControlInjector
import com.lorranix.ngtv.data.repository.metadatachannel.MetadataChannelRepository
import com.lorranix.ngtv.data.repository.timeshift.DefaultTimeshiftRepository
import com.lorranix.ngtv.di.ApiRepositoryFactory
import com.lorranix.ngtv.di.BodyLoggingFactory
import com.lorranix.ngtv.di.ConfigModule
import com.lorranix.ngtv.di.CoreConfigFactory
import com.lorranix.ngtv.di.CoreServiceFactory
import com.lorranix.ngtv.di.CustomSourceModule
import com.lorranix.ngtv.di.DataRepositoryFactory
import com.lorranix.ngtv.di.DefaultSourceModule
import com.lorranix.ngtv.di.EpgModule
import com.lorranix.ngtv.di.EpgRepositoryFactory
import com.lorranix.ngtv.di.HttpLoggingFactory
import com.lorranix.ngtv.di.KinozalRepositoryModule
import com.lorranix.ngtv.di.NetworkLoggingFactory
import com.lorranix.ngtv.di.PlaylistManagerFactory
import com.lorranix.ngtv.di.PlaylistModule
import com.lorranix.ngtv.di.RemoteDataSourceFactory
import com.lorranix.ngtv.di.SourceFactory
import com.lorranix.ngtv.di.TimeshiftModule
import com.lorranix.ngtv.di.WorkManagerModule
import com.lorranix.ngtv.di.factories.AuthActivityModule
import com.lorranix.ngtv.di.factories.ContractModule
import com.lorranix.ngtv.di.paymentchecker.PaymentChecker
import com.lorranix.ngtv.di.paymentchecker.PaymentCheckerInjector
import com.lorranix.ngtv.di.providers.ProvidersModule
import com.lorranix.ngtv.di.settings.SettingsModule
import com.lorranix.ngtv.domain.analytics.AppAnalytics
import com.lorranix.ngtv.domain.catchup.CatchUpManager
import com.lorranix.ngtv.domain.epg.DownloadEpgManager
import com.lorranix.ngtv.domain.epg.EpgHolder
import com.lorranix.ngtv.domain.helpers.KeyEventManager
import com.lorranix.ngtv.domain.helpers.ScreenHelper
import com.lorranix.ngtv.domain.interactors.EpgInteractor
import com.lorranix.ngtv.domain.playlist.DownloadPlaylistResolution
import com.lorranix.ngtv.domain.playlist.SourcesConfig
import com.lorranix.ngtv.initializereciever.RecommendChannelHelper
import com.lorranix.ngtv.kinozal.analytics.UtilAnalytics
import com.lorranix.ngtv.kinozal.data.service.KinozalInteractor
import com.lorranix.ngtv.kinozal.di.KinozalModule
import com.lorranix.ngtv.kinozal.repository.KinozalDb
import com.lorranix.ngtv.kinozal.serial.KinozalSerialController
import com.lorranix.ngtv.kinozal.ui.presenters.KinozalDetailProgramPresenter
import com.lorranix.ngtv.kinozal.ui.presenters.KinozalFilmographyPresenter
import com.lorranix.ngtv.kinozal.ui.presenters.KinozalLeftMenuPresenter
import com.lorranix.ngtv.kinozal.ui.presenters.KinozalPresenter
import com.lorranix.ngtv.kinozal.ui.presenters.KinozalProgramsPresenter
import com.lorranix.ngtv.kinozal.ui.presenters.KinozalSearchPresenter
import com.lorranix.ngtv.kinozal.ui.views.FilmographyView
import com.lorranix.ngtv.kinozal.ui.views.FilmographyViewMembersInjector
import com.lorranix.ngtv.kinozal.ui.views.KinozalConfirmPageView
import com.lorranix.ngtv.kinozal.ui.views.KinozalConfirmPageViewMembersInjector
import com.lorranix.ngtv.kinozal.ui.views.KinozalDetailProgramView
import com.lorranix.ngtv.kinozal.ui.views.KinozalDetailProgramViewMembersInjector
import com.lorranix.ngtv.kinozal.ui.views.KinozalLeftMenuView
import com.lorranix.ngtv.kinozal.ui.views.KinozalLeftMenuViewMembersInjector
import com.lorranix.ngtv.kinozal.ui.views.KinozalProgramsView
import com.lorranix.ngtv.kinozal.ui.views.KinozalProgramsViewMembersInjector
import com.lorranix.ngtv.kinozal.ui.views.KinozalSearchView
import com.lorranix.ngtv.kinozal.ui.views.KinozalSearchViewMembersInjector
import com.lorranix.ngtv.kinozal.ui.views.KinozalView
import com.lorranix.ngtv.kinozal.ui.views.KinozalViewMembersInjector
import com.lorranix.ngtv.mediateka.MediatekaContract
import com.lorranix.ngtv.mediateka.data.service.MediatekaProgramsLoader
import com.lorranix.ngtv.mediateka.di.MediatekaModule
import com.lorranix.ngtv.mediateka.ui.MediatekaViewPresenter
import com.lorranix.ngtv.mediateka.ui.port.MediatekaPortUi
import com.lorranix.ngtv.mediateka.ui.program_detail.ProgramDetailContract
import com.lorranix.ngtv.mediateka.ui.program_detail.ProgramDetailInjector
import com.lorranix.ngtv.mediateka.ui.program_detail.ProgramDetailView
import com.lorranix.ngtv.misc.ActivityLifecycleMonitor
import com.lorranix.ngtv.misc.features.FeaturesManager
import com.lorranix.ngtv.misc.internalupdate.MainApkUpdater
import com.lorranix.ngtv.misc.monitoring.MonitoringManager
import com.lorranix.ngtv.mvp.router.ActivityRouter
import com.lorranix.ngtv.ui.activity.ActivityFieldInjector
import com.lorranix.ngtv.ui.activity.BaseActivity
import com.lorranix.ngtv.ui.activity.GuideActivity
import com.lorranix.ngtv.ui.activity.GuideActivityInjector
import com.lorranix.ngtv.ui.activity.WebViewActivity
import com.lorranix.ngtv.ui.activity.WebViewActivityInjector
import com.lorranix.ngtv.ui.auth.AuthActivity
import com.lorranix.ngtv.ui.auth.AuthActivityInjector
import com.lorranix.ngtv.ui.bottommenu.GeneralMenuPortraitFragment
import com.lorranix.ngtv.ui.bottommenu.HomeMenuPresenterPort
import com.lorranix.ngtv.ui.bottommenu.HomeMenuViewPortrait
import com.lorranix.ngtv.ui.channelmenu.ChannelMenuInteractor
import com.lorranix.ngtv.ui.channelmenu.ChannelMenuModule
import com.lorranix.ngtv.ui.channelmenu.infotelecast.InfoTelecastContract
import com.lorranix.ngtv.ui.channelmenu.infotelecast.ViewInfoTelecast
import com.lorranix.ngtv.ui.channelmenu.infotelecast.ViewInfoTelecastInjector
import com.lorranix.ngtv.ui.channelmenu.paidcontent.PaidContentMenu
import com.lorranix.ngtv.ui.clock.ClockContract
import com.lorranix.ngtv.ui.homemenu.HomeMenu
import com.lorranix.ngtv.ui.homemenu.HomeMenuContract
import com.lorranix.ngtv.ui.homemenu.HomeMenuItemsInjector
import com.lorranix.ngtv.ui.homemenu.HomeMenuModule
import com.lorranix.ngtv.ui.homemenu.about.AboutAppFragment
import com.lorranix.ngtv.ui.homemenu.about.AboutFragmentMembersInjector
import com.lorranix.ngtv.ui.homemenu.devices.DevicesFragment
import com.lorranix.ngtv.ui.homemenu.devices.DevicesFragmentMembersInjector
import com.lorranix.ngtv.ui.homemenu.devices.DevicesFragmentModule
import com.lorranix.ngtv.ui.homemenu.devices.DevicesViewModel
import com.lorranix.ngtv.ui.homemenu.devices.DevicesViewModelFactory
import com.lorranix.ngtv.ui.homemenu.item.MenuItem
import com.lorranix.ngtv.ui.homemenu.mystery.MysteryFragment
import com.lorranix.ngtv.ui.homemenu.mystery.MysteryFragmentMembersInjector
import com.lorranix.ngtv.ui.homemenu.mystery.MysteryInfoActivity
import com.lorranix.ngtv.ui.homemenu.mystery.MysteryInfoActivityMembersInjector
import com.lorranix.ngtv.ui.homemenu.mystery.MysteryInfoModule
import com.lorranix.ngtv.ui.homemenu.parental.SettingParentalControlFragment
import com.lorranix.ngtv.ui.homemenu.parental.SettingParentalControlFragmentMembersInjector
import com.lorranix.ngtv.ui.homemenu.payment.PaymentFragment
import com.lorranix.ngtv.ui.homemenu.payment.PaymentFragmentMembersInjector
import com.lorranix.ngtv.ui.homemenu.payment.PaymentModule
import com.lorranix.ngtv.ui.homemenu.payment.PaymentViewModel
import com.lorranix.ngtv.ui.homemenu.payment.PaymentViewModelFactory
import com.lorranix.ngtv.ui.homemenu.profile.ProfileFragment
import com.lorranix.ngtv.ui.homemenu.profile.ProfileFragmentInjector
import com.lorranix.ngtv.ui.homemenu.profile.ProfileModule
import com.lorranix.ngtv.ui.homemenu.profile.ProfileViewModel
import com.lorranix.ngtv.ui.homemenu.profile.ProfileViewModelFactory
import com.lorranix.ngtv.ui.homemenu.settings.SettingsContract
import com.lorranix.ngtv.ui.homemenu.settings.SettingsFragment
import com.lorranix.ngtv.ui.homemenu.settings.SettingsFragmentInjector
import com.lorranix.ngtv.ui.homemenu.tariff.TariffFieldInjector
import com.lorranix.ngtv.ui.homemenu.tariff.TariffFragment
import com.lorranix.ngtv.ui.homemenu.tariff.TariffModule
import com.lorranix.ngtv.ui.homemenu.tariff.TariffPresenterFactory
import com.lorranix.ngtv.ui.homemenu.tariff.TariffViewModel
import com.lorranix.ngtv.ui.main.PlaybackActivity
import com.lorranix.ngtv.ui.main.PlaybackActivityInjector
import com.lorranix.ngtv.ui.main.PlaybackContract
import com.lorranix.ngtv.ui.main.PlaybackModule
import com.lorranix.ngtv.ui.migration.di.MigrationModule
import com.lorranix.ngtv.ui.migration.di.MigrationPresenterFactory
import com.lorranix.ngtv.ui.parentalcontrol.ParentalControlModule
import com.lorranix.ngtv.ui.parentalcontrol.ParentalDialogFragment
import com.lorranix.ngtv.ui.parentalcontrol.ParentalPresenterInjector
import com.lorranix.ngtv.ui.portraitmenu.presenters.PortraitMenuPresenter
import com.lorranix.ngtv.ui.screen.ScreenContract
import com.lorranix.ngtv.ui.screen.ScreenModule
import com.lorranix.ngtv.ui.screen.ScreenView
import com.lorranix.ngtv.ui.screen.ScreenViewInjector
import com.lorranix.ngtv.ui.screen.debugview.StatsCollector
import com.lorranix.ngtv.ui.screen.paidcontent.CompareTariffPaidChannelView
import com.lorranix.ngtv.ui.screen.paidcontent.CompareTariffPaidChannelViewInjector
import com.lorranix.ngtv.ui.screen.playback.PlaybackController
import com.lorranix.ngtv.ui.screen.stateview.PlaybackStatePresenter
import com.lorranix.ngtv.ui.selector.SelectorOfChannelContract
import com.lorranix.ngtv.ui.selector.SelectorOfChannelModule
import com.lorranix.ngtv.ui.selector.SelectorOfChannelView
import com.lorranix.ngtv.ui.selector.SelectorOfChannelView_MembersInjector
import com.lorranix.omegatv.auth.data.api.service.AuthService
import com.lorranix.omegatv.auth.di.AuthDatabase
import com.lorranix.omegatv.auth.di.AuthNetworkModule
import com.lorranix.omegatv.auth.di.AuthOmegaTvModule
import com.lorranix.omegatv.auth.di.DatabaseModule
import com.lorranix.omegatv.auth.domain.AuthRequestCreator
import com.lorranix.omegatv.auth.domain.internal.AccessTokenManager
import com.lorranix.omegatv.auth.domain.stb.STBUniqProvider
import com.lorranix.omegatv.auth.misc.DeviceIdentifierProvider
import com.lorranix.omegatv.auth.misc.MACProvider
import com.lorranix.omegatv.auth.misc.UserAgentProvider
import com.lorranix.omegatv.auth.storage.ApiAnswerCache
import com.lorranix.omegatv.auth.storage.AuthPreferences
import com.lorranix.omegatv.auth.ui.AuthOmegaTvActivity
import com.lorranix.omegatv.auth.ui.AuthOmegaTvActivityInjector
import com.lorranix.omegatv.auth.ui.OmegaTvAuthenticator
import com.lorranix.omegatv.auth.ui.AuthRouter
import com.lorranix.omegatv.auth.ui.AuthViewModel
import com.lorranix.omegatv.auth.ui.AuthViewModelFactory
import com.lorranix.omegatv.auth.ui.StbViewModel
import com.lorranix.omegatv.auth.ui.StbViewModelFactory
import com.lorranix.omegatv.auth.ui.activation.ActivationFragment
import com.lorranix.omegatv.auth.ui.activation.ActivationFragmentInjector
import com.lorranix.omegatv.auth.ui.b2c.devicemanager.DeviceManagerFragment
import com.lorranix.omegatv.auth.ui.b2c.devicemanager.DeviceManagerFragmentInjector
import com.lorranix.omegatv.auth.ui.b2c.devicemanager.DeviceManagerViewModel
import com.lorranix.omegatv.auth.ui.b2c.devicemanager.DeviceManagerViewModelFactory
import com.lorranix.omegatv.auth.ui.b2c.freeexpired.FreeExpiredFragment
import com.lorranix.omegatv.auth.ui.b2c.freeexpired.FreeExpiredFragmentInjector
import com.lorranix.omegatv.auth.ui.b2c.freeexpired.FreeExpiredViewModel
import com.lorranix.omegatv.auth.ui.b2c.freeexpired.FreeExpiredViewModelFactory
import com.lorranix.omegatv.auth.ui.b2c.payment.PaymentActivity
import com.lorranix.omegatv.auth.ui.b2c.payment.PaymentActivityBuilderModule
import com.lorranix.omegatv.auth.ui.b2c.payment.PaymentActivityInjector
import com.lorranix.omegatv.auth.ui.b2c.payment.PaymentFragmentBuilderModule
import com.lorranix.omegatv.auth.ui.b2c.payment.PaymentFragmentInjector
import com.lorranix.omegatv.auth.ui.b2c.payment.PaymentTariffOmegaFragment
import com.lorranix.omegatv.auth.ui.b2c.payment.PaymentTariffOmegaViewModel
import com.lorranix.omegatv.auth.ui.b2c.phoneinput.PhoneBlockTracker
import com.lorranix.omegatv.auth.ui.b2c.phoneinput.PhoneInputFragment
import com.lorranix.omegatv.auth.ui.b2c.phoneinput.PhoneInputFragment_MembersInjector
import com.lorranix.omegatv.auth.ui.b2c.phoneinput.PhoneInputViewModel
import com.lorranix.omegatv.auth.ui.b2c.phoneinput.PhoneInputViewModel_Factory
import com.lorranix.omegatv.auth.ui.b2c.selectauth.SelectAuthFragment
import com.lorranix.omegatv.auth.ui.b2c.selectauth.SelectAuthFragment_MembersInjector
import com.lorranix.omegatv.auth.ui.b2c.selecttariff.SelectTariffFactory
import com.lorranix.omegatv.auth.ui.b2c.selecttariff.SelectTariffFragment
import com.lorranix.omegatv.auth.ui.b2c.selecttariff.SelectTariffFragmentMembersInjector
import com.lorranix.omegatv.auth.ui.b2c.selecttariff.SelectTariffViewModel
import com.lorranix.omegatv.auth.ui.b2c.starttariff.StartTariffFactory
import com.lorranix.omegatv.auth.ui.b2c.starttariff.StartTariffFragment
import com.lorranix.omegatv.auth.ui.b2c.starttariff.StartTariffFragmentMembersInjector
import com.lorranix.omegatv.auth.ui.b2c.starttariff.StartTariffViewModel
import com.lorranix.omegatv.auth.ui.b2c.tutorial.TutorialFactory
import com.lorranix.omegatv.auth.ui.b2c.tutorial.TutorialFragment
import com.lorranix.omegatv.auth.ui.b2c.tutorial.TutorialFragmentMembersInjector
import com.lorranix.omegatv.auth.ui.b2c.tutorial.TutorialViewModel
import com.lorranix.omegatv.auth.ui.b2c.welcome.WelcomePageFragment
import com.lorranix.omegatv.auth.ui.b2c.welcome.WelcomePageFragmentInjector
import com.lorranix.omegatv.auth.ui.check.CheckFragment
import com.lorranix.omegatv.auth.ui.check.CheckFragmentInjector
import com.lorranix.omegatv.auth.ui.data.PreferencesHelper
import com.lorranix.omegatv.auth.ui.di.ActivationFragmentModule
import com.lorranix.omegatv.auth.ui.di.AuthHostFragmentModule
import com.lorranix.omegatv.auth.ui.di.AuthOmegaTvActivityModule
import com.lorranix.omegatv.auth.ui.di.CheckFragmentModule
import com.lorranix.omegatv.auth.ui.di.DeviceManagerFragmentModule
import com.lorranix.omegatv.auth.ui.di.FreeExpiredFragmentModule
import com.lorranix.omegatv.auth.ui.di.OmegaAuthModule
import com.lorranix.omegatv.auth.ui.di.PhoneInputFragmentModule
import com.lorranix.omegatv.auth.ui.di.SelectAuthFragmentModule
import com.lorranix.omegatv.auth.ui.di.SelectTariffFragmentModule
import com.lorranix.omegatv.auth.ui.di.StartTariffFragmentModule
import com.lorranix.omegatv.auth.ui.di.StbProviderFactory
import com.lorranix.omegatv.auth.ui.di.TutorialFragmentModule
import com.lorranix.omegatv.auth.ui.di.ViewModelFactory
import com.lorranix.omegatv.auth.ui.di.WelcomePageFragmentModule
import com.lorranix.omegatv.auth.ui.main.AuthHostFragment
import com.lorranix.omegatv.auth.ui.main.AuthHostFragmentInjector
import com.lorranix.omegatv.auth.ui.main.AuthHostViewModelProvider
import com.lorranix.omegatv.auth.ui.main.AuthNavigatorViewModel
import com.lorranix.omegatv.auth.ui.utils.GsonUtils
import com.lorranix.omegatv.auth.ui.viewmodels.EventTracker
import com.lorranix.omegatv.auth.ui.viewmodels.PromoViewModelFactory
import com.lorranix.omegatvb2c.PhoneAuthMethod
import com.lorranix.omegatvb2c.data.api.service.ApiB2CService
import com.lorranix.omegatvb2c.data.prefs.SharedPrefApi
import com.lorranix.omegatvb2c.di.ApiB2CModule
import com.lorranix.omegatvb2c.di.AuthB2CModule
import com.lorranix.omegatvb2c.di.B2CCoreModule
import com.lorranix.omegatvb2c.domain.repositories.AuthRepository
import com.lorranix.omegatvb2c.domain.repositories.DeviceRepository
import com.lorranix.omegatvb2c.domain.repositories.SubscriptionRepository
import com.lorranix.omegatvb2c.domain.repositories.TariffRepository
import com.lorranix.omegatvb2c.domain.repositories.UserRepository
import com.lorranix.omegatvb2c.domain.repository.DomainRepository
import com.lorranix.omegatvb2c.domain.session.AuthTokenInterceptor
import com.lorranix.omegatvb2c.domain.session.B2CSessionManager
import com.lorranix.omegatvb2c.domain.usecases.ChangeTariffUseCase
import com.lorranix.omegatvb2c.domain.usecases.CheckPaymentUseCase
import com.lorranix.omegatvb2c.domain.usecases.DeviceListUseCase
import com.lorranix.omegatvb2c.domain.usecases.GetAvailableTariffsUseCase
import com.lorranix.omegatvb2c.domain.usecases.GetDeviceActivationCode
import com.lorranix.omegatvb2c.domain.usecases.GetListChannelsForTariffUseCase
import com.lorranix.omegatvb2c.domain.usecases.GetUserInfoUseCase
import com.lorranix.omegatvb2c.domain.usecases.LogOutUseCase
import com.lorranix.omegatvb2c.domain.usecases.PaymentUseCase
import com.lorranix.omegatvb2c.domain.usecases.SetPromocodeUseCase
import com.lorranix.omegatvb2c.domain.usecases.SubscriptionUseCase
import com.lorranix.omegatvb2c.domain.usecases.UnbindDeviceUseCase
import com.lorranix.omegatvb2c.domain.usecases.UpdateCommentUseCase
import dagger.android.AndroidInjector
import dagger.android.DaggerApplication_MembersInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.DispatchingAndroidInjector_Factory
import dagger.android.support.DaggerAppCompatActivity
import dagger.android.support.DaggerAppCompatActivity_MembersInjector
import dagger.android.support.DaggerFragment
import dagger.android.support.DaggerFragment_MembersInjector
import javax.inject.Provider
import okhttp3.Interceptor
import com.lorranix.ngtv.di.factories.AppModule as SessionModule
import com.lorranix.omegatv.auth.domain.Authenticator as OmegaAuthenticator
import com.lorranix.omegatv.auth.ui.b2c.payment.PaymentViewModelFactory as PaymentTariffOmegaViewModelFactory

/**
 * The app's object graph, written by hand in the shape dagger-compiler gives a component: the
 * modules are built once with the component, every binding the code relies on being one
 * instance is held in a lazy field (the @Singleton bindings), the others are built anew on each
 * request, and fields are filled through the checked-in static injectors. The dagger-android
 * contributions (the *Module classes with a nested subcomponent) become entries of the
 * DispatchingAndroidInjector map, each injecting its activity or fragment through its injector.
 */
class AppComponentImpl private constructor(private val application: Application) : AppComponent {

    // Modules, one instance each for the life of the component.
    private val appModule = AppModule()
    /**
     * SessionModule is the import alias of di.factories.AppModule, a different class from
     * appModule above; in this component it supplies the preference store, both session managers
     * and the session monitor.
     */
    private val sessionModule = SessionModule()
    /**
     * configModule is only used through resourceProvider-based calls, so every configuration
     * object below is built from string and other resources rather than from runtime state.
     */
    private val configModule = ConfigModule()
    private val initializersModule = InitializersModule()
    private val crashReporterModule = CrashReporterModule()
    private val releaseAppModule = ReleaseAppModule()
    private val analyticsModule = AnalyticsModule()
    private val appStorageModule = AppStorageModule()
    private val gsonUtilsModule = GsonUtilsModule()
    private val defaultSourceModule = DefaultSourceModule()
    private val customSourceModule = CustomSourceModule()
    private val epgModule = EpgModule()
    private val playlistModule = PlaylistModule()
    private val providersModule = ProvidersModule()
    private val timeshiftModule = TimeshiftModule()
    private val settingsModule = SettingsModule()
    /**
     * provideModule() on this module is called on every PaymentTariffOmegaFragment injection, so
     * whether fragments share one payment checker depends on the module, not on a field here.
     */
    private val workManagerModule = WorkManagerModule()
    private val kinozalRepositoryModule = KinozalRepositoryModule()
    private val kinozalModule = KinozalModule()
    private val mediatekaModule = MediatekaModule()
    private val channelMenuModule = ChannelMenuModule()
    private val screenModule = ScreenModule()
    private val selectorOfChannelModule = SelectorOfChannelModule()
    private val homeMenuModule = HomeMenuModule()
    private val parentalControlModule = ParentalControlModule()
    private val playbackModule = PlaybackModule()
    private val migrationModule = MigrationModule()
    private val authOmegaTvModule = AuthOmegaTvModule()
    private val authNetworkModule = AuthNetworkModule()
    private val databaseModule = DatabaseModule()
    private val omegaAuthModule = OmegaAuthModule()
    private val authB2CModule = AuthB2CModule()
    private val apiB2CModule = ApiB2CModule()
    private val b2cCoreModule = B2CCoreModule()

    // ---- application, configuration, storage ----

    private val context: Context by lazy { appModule.provideContext(application) }

    /**
     * Reading appConfig, authConfig, sourcesConfig or endpointConfig builds context and this
     * provider first, since all four are derived from resources.
     */
    private val resourceProvider: ResourceProvider by lazy { appModule.provideResourceProvider(context) }

    private val appConfig: AppConfig by lazy { configModule.provideAppConfig(resourceProvider) }

    /**
     * authConfig is read by nearly every part of the graph (sign-in, playlist, timeshift, screens,
     * view models), so its first read usually comes early and fixes one configuration for the life
     * of the component.
     */
    private val authConfig: AuthConfig by lazy { CoreConfigFactory.provideCoreConfig(configModule, resourceProvider) }

    /**
     * The playlist, EPG and timeshift providers and the download resolution all take this one
     * SourcesConfig, so they agree on the source settings.
     */
    private val sourcesConfig: SourcesConfig by lazy { PlaylistManagerFactory.providePlaylistManager(configModule, resourceProvider) }

    /**
     * Every network client that needs addresses is handed this one EndpointConfig: the sign-in
     * service and the three B2C clients.
     */
    private val endpointConfig: EndpointConfig by lazy { CoreServiceFactory.provideCoreService(configModule, resourceProvider) }

    /**
     * One provider handed to every interactor, presenter and repository that schedules work, so
     * all of them use the same schedulers.
     */
    private val schedulerProvider: SchedulerProvider by lazy { appModule.provideScheduler() }

    /**
     * Shared by most screens and also handed to App in inject(App), so the application and the
     * graph see the same storage object.
     */
    private val appStorage: AppStorage by lazy { appStorageModule.provideAppStorage(context) }

    /**
     * A function, not a lazy field: each caller triggers a new provideGsonUtils call, so whether
     * consumers share one GsonUtils is left to the module.
     */
    private fun gsonUtils(): GsonUtils = gsonUtilsModule.provideGsonUtils(context, appStorage)

    /**
     * The one PreferencesStore; every preference view below is made over it, so they read and
     * write the same store even though each function call asks the module again.
     */
    private val sharedPrefManager: PreferencesStore by lazy { appModule.provideSharedPrefManager(context) }

    /**
     * Given to each BaseActivity and to SettingsFragment; the view is requested anew for each of
     * those injections.
     */
    private fun applicationPreferences(): PreferencesContract.ApplicationPreferences =
        appModule.provideSharedPrefApplication(sharedPrefManager)

    /**
     * Read by the playlist repository, the catch-up manager and AuthActivity; each receives the
     * view from a separate call.
     */
    private fun playbackPreferences(): PreferencesContract.PlaybackPreferences =
        appModule.provideSharedPrefReproduction(sharedPrefManager)

    private fun homescreenChannelPreference(): PreferencesContract.HomescreenChannelPreference =
        appModule.provideSharedPrefHomescreenChannel(sharedPrefManager)

    /**
     * Used by every BaseActivity, BootReceiver, the settings repository, the screen presenter and
     * ScreenView.
     */
    private fun settingsPreferences(): PreferencesContract.SettingsPreferences =
        appModule.provideSharedPrefSettings(sharedPrefManager)

    /**
     * Only permissionManager takes this view, and only once, because permissionManager is lazy.
     */
    private fun permissionPreferences(): PreferencesContract.PermissionPreferences =
        appModule.provideSharedPrefPermission(sharedPrefManager)

    private fun passwordPreferences(): PreferencesContract.PasswordPreferences =
        appModule.provideSharedPrefPassword(sharedPrefManager)

    /**
     * Read by activityRouter, AuthActivity and GuideActivity; the router keeps the one view it was
     * built with.
     */
    private fun guidePreferences(): PreferencesContract.GuidePreferences =
        appModule.provideSharedPrefGuide(sharedPrefManager)

    /**
     * Built from the Application itself rather than from context; shared by settings, playback,
     * the device screens and every view model that takes helper.
     */
    private val preferencesHelper: PreferencesHelper by lazy { appModule.providePreferenceHelper(application) }

    /**
     * One database object shared by the playlist repository, the home-screen recommendations
     * helper, the channel metadata repository, the film catalogue and the watched-list repository.
     */
    private val appDatabase: AppDatabase by lazy { appModule.provideAppDatabase(context) }

    /**
     * The sign-in database, read by omegaAuthenticator and by SettingsFragment; both get this one
     * instance.
     */
    private val authDatabase: AuthDatabase by lazy { databaseModule.provideAuthDatabase(context) }

    // ---- device, system helpers ----

    private val deviceConfigHolder: DeviceConfigHolder by lazy { appModule.provideDeviceConfig(context) }

    /**
     * Handed to BootReceiver through injectBootReceiver; nothing else in this component reads it.
     */
    private val activityLifecycleMonitor: ActivityLifecycleMonitor by lazy { appModule.provideActivityLifecycleMonitor(context) }

    /**
     * Read by downloadPlaylistResolution, the playback state presenter, the playback controller
     * and AuthViewModel.
     */
    private val connectionChecker: ConnectionChecker by lazy { appModule.provideConnectionChecker(context) }

    private val screenHelper: ScreenHelper by lazy { appModule.provideScreenHelper(context) }

    private val monitoringManager: MonitoringManager by lazy { appModule.provideMonitoring(context) }

    /**
     * One FeaturesManager for the playlist provider, channels, menus, mediateka, key handling and
     * PlaybackActivity, so feature switches agree everywhere.
     */
    private val featuresManager: FeaturesManager by lazy { appModule.provideFeatureManager(context) }

    /** Holds the activity it shows dialogs over, so every consumer must share it. */
    private val dialogManager: DialogsContract.DialogManager by lazy { appModule.provideDialogManager() }

    /** Holds the activity it asks permissions from, so every consumer must share it. */
    private val permissionManager: PermissionContract.PermissionManager by lazy {
        // Built over the shared dialogManager and a fresh permissionPreferences() view; being
        // lazy, it keeps that view for the life of the component.
        appModule.providePermissionManager(dialogManager, permissionPreferences())
    }

    private val activityRouter: ActivityRouter by lazy {
        // Shared by settings, the playback presenter, DownloadEpgManager, the about screen and the
        // payment and tariff view models, so every screen change goes through one router.
        appModule.provideActivityRouter(context, guidePreferences(), deviceConfigHolder, authConfig)
    }

    private val mainApkUpdater: MainApkUpdater by lazy {
        // Needs permissionManager, so its first read also builds dialogManager if no one has yet.
        appModule.provideAppUpdate(context, permissionManager, resourceProvider)
    }

    private val dpadVolumeController by lazy {
        // The volume manager and the IVolumeController are built inline and kept only inside the
        // resulting controller; nothing else in the graph can reach them.
        appModule.provideDpadVolumeController(appModule.provideIVolumeController(appModule.provideVolumeManager(context)))
    }

    private val appAnalytics: AppAnalytics by lazy {
        // Calls the module's provideAnalyticsLogger directly; AnalyticsLoggerFactory is not used
        // on this path.
        analyticsModule.provideAnalyticsLogger(context, sharedPrefManager, appConfig)
    }

    /**
     * Wraps the shared appAnalytics; a new call to the module on each use, read by the event
     * tracker, the STB view model and the phone-input view model.
     */
    private fun analyticsManager(): AnalyticsManager = analyticsModule.provideAnalytics(appAnalytics)

    /**
     * A PromoViewModelFactory is created on every call and asked for newInstance() at once, so
     * each caller gets its own tracker, built over its own analyticsManager() call.
     */
    private fun eventTracker(): EventTracker =
        PromoViewModelFactory.create(Provider { analyticsManager() }).newInstance()

    // ---- sessions and sign-in ----

    private val preferenceStore: PreferenceStore by lazy { sessionModule.providePreferenceStore(context) }

    private val sessionManager: SessionManager by lazy {
        // The content session; ChannelRequestInterceptor reads currentSession from a
        // SessionManager, and this instance is passed to the playlist, EPG, timeshift, film and
        // media clients, the session monitor and the screens.
        sessionModule.provideSessionManager(authConfig, schedulerProvider, preferenceStore)
    }

    /**
     * One B2C session shared by the token interceptors, the four B2C repositories, the phone
     * sign-in and several fragments, so a sign-in on one screen is seen on the others.
     */
    private val b2cSessionManager: B2CSessionManager by lazy { sessionModule.provideB2CSessionManager(preferenceStore) }

    /**
     * Watches the shared sessionManager; read by OmegaTvAuthenticator and the playback presenter.
     */
    private val sessionMonitor: SessionMonitor by lazy { sessionModule.provideSessionMonitor(sessionManager, schedulerProvider) }

    /**
     * The set from provideEmptyDebugInterceptors goes to the sign-in client, the B2C clients and
     * the default playlist, EPG and timeshift clients; the film and media clients are built
     * without it.
     */
    private val interceptors: Set<Interceptor> by lazy { releaseAppModule.provideEmptyDebugInterceptors() }

    /**
     * Constructed directly, not through a module; the sign-in client, the request creator,
     * OmegaTvAuthenticator and the STB view model share this instance.
     */
    private val userAgentProvider: UserAgentProvider by lazy { UserAgentProvider(context) }

    private val macProvider: MACProvider by lazy { authOmegaTvModule.provideMacProvider(context) }

    private val authPreferences: AuthPreferences by lazy { authOmegaTvModule.provideAuthPreferences(context) }

    /** Holds the current token that the sign-in, the requests and the screens all read. */
    private val accessTokenManager: AccessTokenManager by lazy {
        // The preference store and its strategy are built inline, so within the graph they are
        // reachable only through this manager.
        authOmegaTvModule.provideAccessTokenManager(
            authOmegaTvModule.providePreferenceStoreStrategy(authOmegaTvModule.providePreferenceStore(context))
        )
    }

    private val apiAnswerCache: ApiAnswerCache by lazy {
        // Its store is built inline and handed to nothing else; only omegaAuthenticator takes this
        // cache.
        authOmegaTvModule.provideApiAnswerCache(authOmegaTvModule.providePreferenceApiAnswerStore(context))
    }

    /**
     * Obtained through StbProviderFactory's static method with omegaAuthModule; shared by the
     * request creator, OmegaTvAuthenticator and AuthOmegaTvActivity.
     */
    private val stbUniqProvider: STBUniqProvider by lazy { StbProviderFactory.proxyProvideStb(omegaAuthModule) }

    private val authService: AuthService by lazy {
        // The sign-in OkHttp client is built inside this field, so one client exists for the
        // service; it is given userAgentProvider, accessTokenManager, a logging interceptor made
        // here and the debug interceptor set.
        authNetworkModule.createAuthService(
            authNetworkModule.provideAuthOkHttpClient(
                userAgentProvider,
                accessTokenManager,
                authNetworkModule.createHttpLoggingInterceptor(),
                interceptors
            ),
            endpointConfig
        )
    }

    /**
     * Asks the module on every call; its only caller is authRequestCreator().
     */
    private fun deviceIdentifierProvider(): DeviceIdentifierProvider =
        authOmegaTvModule.provideDeviceIdentifierProvider(context, authConfig, macProvider, authPreferences)

    /**
     * Only called while building omegaAuthenticator, which is lazy, so in practice a single
     * request creator is made even though this is a function.
     */
    private fun authRequestCreator(): AuthRequestCreator = authOmegaTvModule.provideAuthRequestCreator(
        authConfig,
        authService,
        deviceIdentifierProvider(),
        userAgentProvider,
        accessTokenManager,
        stbUniqProvider,
        macProvider,
        authPreferences,
        endpointConfig
    )

    /** The device sign-in; one instance, so its pending sign-in is shared by every consumer. */
    private val omegaAuthenticator: OmegaAuthenticator by lazy {
        // Its first read builds the whole sign-in chain: userAgentProvider, accessTokenManager,
        // authService, deviceIdentifierProvider, stbUniqProvider, apiAnswerCache and authDatabase.
        authOmegaTvModule.provideAuthenticator(
            schedulerProvider,
            accessTokenManager,
            authRequestCreator(),
            authConfig,
            apiAnswerCache,
            authDatabase
        )
    }

    /**
     * The sign-in gate's driver over the device sign-in and the sign-in screens, built once with
     * the session classes and handed to ContractModule, so the gate and the migration share it.
     */
    private val contractModule by lazy {
        // OmegaTvAuthenticator is constructed here and nowhere else, so every authenticator() call
        // works over this one driver; gsonUtils() is read once, when this field is built.
        ContractModule(
            OmegaTvAuthenticator(
                omegaAuthenticator,
                sessionManager,
                sessionMonitor,
                authConfig,
                userAgentProvider,
                gsonUtils(),
                appStorage,
                b2cSessionManager,
                stbUniqProvider,
                schedulerProvider
            )
        )
    }

    /**
     * Calls providePresenter on each use; AuthActivity and migrationManager() each take the result
     * of their own call.
     */
    private fun authenticator(): AuthContract.Authenticator = contractModule.providePresenter()

    /**
     * Handed to AuthActivity as its callback; reads sharedPrefManager and an authenticator()
     * obtained for this call.
     */
    private fun migrationManager(): MigrationContract.MigrationManager =
        MigrationPresenterFactory.providePresenter(migrationModule, sharedPrefManager, authenticator())

    // ---- B2C (phone sign-in, tariffs, devices) ----

    private fun authTokenInterceptor(): AuthTokenInterceptor = b2cCoreModule.provideAuthTokenInterceptor(b2cSessionManager)

    private val apiB2CService: ApiB2CService by lazy {
        // The OkHttp client is built inside the field with the debug set and a module logging
        // interceptor; one service for the subscription, profile, device and tariff repositories.
        apiB2CModule.provideAuthService(
            apiB2CModule.provideOkHttpClient(interceptors, apiB2CModule.provideHttpInterceptor()),
            authTokenInterceptor(),
            endpointConfig
        )
    }

    private val authRepository: AuthRepository by lazy {
        // The B2C auth client is built inside the field, so only the repository holds it; the
        // repository is shared by the four B2C repositories below and by every phoneAuthMethod()
        // call.
        val authB2CService = authB2CModule.provideAuthService(
            authB2CModule.provideOkHttpClient(authTokenInterceptor(), authB2CModule.provideB2CLoggingInterceptor(), interceptors),
            endpointConfig
        )
        authB2CModule.provideAuthRepository(authB2CService, schedulerProvider)
    }

    /**
     * Builds a new mystery client, service and repository on every call and wraps them with the
     * shared authRepository and b2cSessionManager; each view model created with phoneAuth runs
     * this whole chain again.
     */
    private fun phoneAuthMethod(): PhoneAuthMethod {
        val mysteryService = authB2CModule.provideMysteryService(
            authB2CModule.provideMysteryClient(authTokenInterceptor(), authB2CModule.provideB2CLoggingInterceptor(), interceptors),
            endpointConfig
        )
        return authB2CModule.providePhoneAuth(
            authB2CModule.provideMysteryRepository(mysteryService, schedulerProvider),
            authRepository,
            b2cSessionManager
        )
    }

    /**
     * The four B2C repositories are one instance each; all take b2cSessionManager, authRepository
     * and apiB2CService, so they work over the same session and client.
     */
    private val subscriptionRepository: SubscriptionRepository by lazy {
        b2cCoreModule.provideSubscriptionRepository(b2cSessionManager, authRepository, apiB2CService, schedulerProvider)
    }

    private val userRepository: UserRepository by lazy {
        b2cCoreModule.provideProfileRepository(apiB2CService, schedulerProvider, authRepository, b2cSessionManager)
    }

    private val deviceRepository: DeviceRepository by lazy {
        b2cCoreModule.provideDeviceRepository(b2cSessionManager, authRepository, apiB2CService, schedulerProvider)
    }

    private val tariffRepository: TariffRepository by lazy {
        // SharedPrefApi is constructed inline from context, so the tariff repository holds an
        // instance no other object in the graph has.
        b2cCoreModule.provideTariffRepository(b2cSessionManager, authRepository, apiB2CService, schedulerProvider, SharedPrefApi(context))
    }

    /**
     * Use cases are plain constructors over the shared repositories, created per request; state
     * kept inside one is not seen by another caller.
     */
    private fun getUserInfoUseCase() = GetUserInfoUseCase(userRepository, appStorage, schedulerProvider)

    private fun getAvailableTariffsUseCase() = GetAvailableTariffsUseCase(tariffRepository, schedulerProvider, appStorage)

    private fun changeTariffUseCase() = ChangeTariffUseCase(tariffRepository, schedulerProvider)

    private fun checkPaymentUseCase() = CheckPaymentUseCase(tariffRepository, schedulerProvider)

    private fun logOutUseCase() = LogOutUseCase(b2cSessionManager)

    private fun unbindDeviceUseCase() = UnbindDeviceUseCase(deviceRepository)

    private fun getDeviceActivationCode() = GetDeviceActivationCode(deviceRepository)

    /**
     * Builds a fresh getAvailableTariffsUseCase() each time, wrapped with the shared subscription
     * and tariff repositories.
     */
    private fun subscriptionUseCase() =
        SubscriptionUseCase(subscriptionRepository, tariffRepository, schedulerProvider, getAvailableTariffsUseCase())

    // ---- playlist, EPG, timeshift ----

    private val sourceManager: SourceContract.SourceManager by lazy {
        // Passed to the playlist, EPG and timeshift providers, both repositories built over them
        // and DownloadEpgManager, so all of them read one source manager.
        SourceFactory.provideSource(customSourceModule, context, sessionManager, appAnalytics)
    }

    /**
     * Asks the module on every call; its only caller is the playbackPresenter field, so it is
     * requested once.
     */
    private fun sourceInteractor(): SourceContract.Interactor = customSourceModule.provideSourceInteractor()

    private val defaultPlaylistProvider: PlaylistContract.DefaultPlaylistProvider by lazy {
        // Each default-source field calls provideOkHttpClient(sessionManager) for itself; the
        // playlist, EPG and timeshift clients differ in the logging interceptor passed beside it.
        val client = RemoteDataSourceFactory.provideRemoteDataSource(
            defaultSourceModule,
            defaultSourceModule.provideOkHttpClient(sessionManager),
            BodyLoggingFactory.provideBodyLogging(defaultSourceModule),
            interceptors
        )
        // The provider takes tariffRepository and screenHelper besides the source objects, so its
        // first read also builds the B2C tariff chain.
        defaultSourceModule.defaultPlaylistProvider(
            client, tariffRepository, sourceManager, screenHelper, authConfig, appStorage, sourcesConfig, featuresManager
        )
    }

    private val defaultEpgProvider: EpgContract.DefaultEpgProvider by lazy {
        // Same shape as the playlist client, with the HTTP logging interceptor from
        // HttpLoggingFactory.
        val client = DataRepositoryFactory.provideDataRepository(
            defaultSourceModule,
            defaultSourceModule.provideOkHttpClient(sessionManager),
            HttpLoggingFactory.provideHttpLogging(defaultSourceModule),
            interceptors
        )
        defaultSourceModule.defaultEpgProvider(client, sourceManager, sourcesConfig)
    }

    private val defaultTimeshiftClient by lazy {
        // Unlike the playlist and EPG clients, this one also receives sessionManager; both
        // defaultTimeshiftRepository and timeshiftInteractor take this one client.
        ApiRepositoryFactory.provideApiRepository(
            defaultSourceModule,
            defaultSourceModule.provideOkHttpClient(sessionManager),
            NetworkLoggingFactory.provideNetworkLogging(defaultSourceModule),
            interceptors,
            sessionManager
        )
    }

    private val epgRepository: EpgContract.EpgRepository by lazy {
        // The repository receives the default EPG provider, a custom one from customSourceModule
        // and sourceManager; the custom provider is made once, when this field is built.
        epgModule.provideEpgRepository(sourceManager, defaultEpgProvider, customSourceModule.customEpgProvider())
    }

    /** The EPG every screen and the player read; one instance. */
    private val epgHolder: EpgHolder by lazy { EpgRepositoryFactory.provideEpgHolder(epgModule, schedulerProvider) }

    private val epgInteractor: EpgContract.EpgInteractor by lazy {
        // DownloadEpgManager is constructed inline with activityRouter and sourceManager, so the
        // interactor is its only holder.
        epgModule.provideEpgInteractor(epgRepository, epgHolder, schedulerProvider, DownloadEpgManager(activityRouter, sourceManager))
    }

    private val downloadPlaylistResolution: DownloadPlaylistResolution by lazy {
        // Shared by playlistRepository and channelsInteractor, so both consult one resolution
        // object.
        playlistModule.downloadPlaylistResolution(connectionChecker, permissionManager, sourcesConfig)
    }

    private val recommendChannelHelper: RecommendChannelHelper by lazy {
        // Only playlistRepository takes this helper.
        playlistModule.providesRecommendChannelHelper(context, appDatabase)
    }

    private val playlistRepository: ChannelsContract.PlaylistRepository by lazy {
        // The three preference views and the custom playlist provider are requested here once and
        // kept by the repository for the life of the component.
        playlistModule.provideIChannelRepository(
            appDatabase,
            playbackPreferences(),
            homescreenChannelPreference(),
            schedulerProvider,
            sourceManager,
            defaultPlaylistProvider,
            customSourceModule.customPlaylistProvider(),
            downloadPlaylistResolution,
            sourcesConfig,
            recommendChannelHelper,
            context
        )
    }

    private val metadataChannelRepository: MetadataChannelRepository by lazy {
        // Its only reader is channelsInteractor.
        providersModule.provideMetadataChannelRepository(appDatabase)
    }

    /** The channel list and the current channel; one instance for the whole app. */
    private val channelsInteractor: ChannelsContract.Interactor by lazy {
        // Its first read builds playlistRepository, metadataChannelRepository and the whole EPG
        // chain, so the first screen that reads it bears most of the cost of the content graph.
        providersModule.provideChannelListPresenter(
            playlistRepository,
            metadataChannelRepository,
            sourceManager,
            epgInteractor,
            downloadPlaylistResolution,
            resourceProvider,
            schedulerProvider,
            sharedPrefManager,
            appAnalytics,
            authConfig,
            featuresManager,
            appStorage,
            monitoringManager
        )
    }

    private val defaultTimeshiftRepository: DefaultTimeshiftRepository by lazy {
        // Reads sourceManager and sessionManager alongside the shared timeshift client.
        timeshiftModule.provideTimeshiftRepository(
            defaultTimeshiftClient, resourceProvider, sourceManager, screenHelper, sourcesConfig, sessionManager
        )
    }

    private val timeshiftInteractor: TimeshiftContract.Interactor by lazy {
        // The cast narrows the EPG interactor to the EpgInteractor class; if provideEpgInteractor
        // returned another EpgContract.EpgInteractor, the first read of this field would throw
        // ClassCastException.
        timeshiftModule.provideInteractor(
            defaultTimeshiftRepository,
            defaultTimeshiftClient,
            sessionManager,
            schedulerProvider,
            channelsInteractor,
            epgInteractor as EpgInteractor
        )
    }

    private val catchUpManager: CatchUpManager by lazy {
        // Uses the shared dialogManager and both interactors; the channel menu interactor, the
        // screen presenter, both telecast presenters and PlaybackActivity all hold this instance.
        timeshiftModule.provideCatchUpManager(
            channelsInteractor,
            timeshiftInteractor,
            epgInteractor,
            playbackPreferences(),
            dialogManager,
            resourceProvider,
            authConfig,
            schedulerProvider
        )
    }

    // ---- settings, parental control ----

    private val settingsInteractor: SettingsContract.SettingsInteractor by lazy {
        // The settings repository is built inline from settingsPreferences(), sessionManager and
        // appStorage, so the interactor is its only holder.
        settingsModule.provideSettingsInteractor(
            settingsModule.provideSettingsRepository(settingsPreferences(), sessionManager, appStorage)
        )
    }

    /**
     * A new presenter from the module for each SettingsFragment injection, over the shared
     * settingsInteractor and a fresh logOutUseCase() and unbindDeviceUseCase().
     */
    private fun settingsPresenter(): SettingsContract.SettingsPresenter = settingsModule.provideSettingsPresenter(
        settingsInteractor,
        schedulerProvider,
        activityRouter,
        sessionManager,
        preferencesHelper,
        logOutUseCase(),
        unbindDeviceUseCase(),
        appStorage
    )

    private val parentalControlManager: ParentalControl.ParentalControlManager by lazy {
        // One instance: HdmiReceiver calls resetState on it, and PlaybackActivity, the menus, the
        // channel selector and the parental dialogs read it, so a reset reaches all of them.
        parentalControlModule.provideParentalControlManager(passwordPreferences(), appAnalytics)
    }

    /**
     * A new list from the module on every call; PlaybackActivity, HomeMenu and both portrait menu
     * views each get their own.
     */
    private fun menuItems(): List<MenuItem> = homeMenuModule.provideMenuItem(authConfig, sourcesConfig, settingsInteractor)

    // ---- film catalogue (kinozal) ----

    private val kinozalDb: KinozalDb by lazy { kinozalRepositoryModule.provideKinozalRepository(appDatabase) }

    /**
     * One UtilAnalytics shared by the detail presenter and the main catalogue presenter.
     */
    private val utilAnalytics: UtilAnalytics by lazy { kinozalModule.provideUtilAnalytics() }

    private val kinozalInteractor: KinozalInteractor by lazy {
        // The film API is built on an OkHttp client from provideOkHttpClient() with no debug
        // interceptors, and is given the shared sessionManager.
        val api = kinozalModule.provideKinozalApi(kinozalModule.provideOkHttpClient(), sessionManager)
        val loader = kinozalModule.provideKinozalLoader(api, sessionManager, kinozalDb)
        // The API, loader and repository exist only inside this field, so the interactor is the
        // single entry point to them.
        val repository = kinozalModule.provideKinozalRepository(loader, kinozalDb, context, resourceProvider, appStorage)
        kinozalModule.provideKinozalInteractor(repository, schedulerProvider)
    }

    private val kinozalSerialController: KinozalSerialController by lazy {
        // Shared by playbackController and screenPresenter, so the player and the screen logic
        // drive one serial controller.
        kinozalModule.provideKinozalSerialController(kinozalInteractor, channelsInteractor, schedulerProvider)
    }

    // The views of the catalogue inject the same sub-presenters the main presenter drives.
    private val kinozalSearchPresenter: KinozalSearchPresenter by lazy {
        // Also handed to kinozalProgramsPresenter and kinozalPresenter, so the search view, the
        // programme list and the main presenter all work with one search presenter.
        kinozalModule.provideKinozalSearchPresenter(kinozalInteractor, schedulerProvider)
    }

    private val kinozalLeftMenuPresenter: KinozalLeftMenuPresenter by lazy {
        // mediatekaDialogManager and channelMenuInteractor are declared further down; this works
        // because they are lazy and are read only when this body runs.
        kinozalModule.provideKinozalLeftMenuPresenter(
            kinozalInteractor, schedulerProvider, mediatekaDialogManager, resourceProvider, channelMenuInteractor
        )
    }

    private val kinozalProgramsPresenter: KinozalProgramsPresenter by lazy {
        // Takes kinozalSearchPresenter as an argument, so building it first builds the search
        // presenter.
        kinozalModule.provideKinozalProgramsPresenter(
            kinozalInteractor, kinozalSearchPresenter, schedulerProvider, mediatekaDialogManager, resourceProvider
        )
    }

    private val kinozalDetailProgramPresenter: KinozalDetailProgramPresenter by lazy {
        // Receives its own eventTracker(), made when this field is built, and both dialog
        // managers.
        kinozalModule.provideKinozalDetailProgramPresenter(
            kinozalInteractor,
            schedulerProvider,
            channelsInteractor,
            dialogManager,
            eventTracker(),
            utilAnalytics,
            mediatekaDialogManager,
            resourceProvider
        )
    }

    private val kinozalFilmographyPresenter: KinozalFilmographyPresenter by lazy {
        kinozalModule.provideKinozalFilmographyPresenter(kinozalInteractor, schedulerProvider, mediatekaDialogManager, resourceProvider)
    }

    private val kinozalPresenter: KinozalPresenter by lazy {
        // Takes the five sub-presenter fields, the same instances the catalogue views get through
        // their inject overrides, so a view and the main presenter drive one object; its
        // eventTracker() is separate from the detail presenter's.
        kinozalModule.provideKinozalMainPresenter(
            kinozalInteractor,
            kinozalLeftMenuPresenter,
            kinozalProgramsPresenter,
            kinozalDetailProgramPresenter,
            kinozalFilmographyPresenter,
            kinozalSearchPresenter,
            schedulerProvider,
            appStorage,
            eventTracker(),
            utilAnalytics,
            mediatekaDialogManager,
            resourceProvider,
            dialogManager
        )
    }

    // ---- media library (mediateka) ----

    private val mediatekaDialogManager: MediatekaContract.DialogManager2 by lazy {
        // Built over the shared dialogManager; the catalogue presenters, the channel menu and the
        // mediateka presenters all take this one instance.
        mediatekaModule.provideDialogManager(context, dialogManager, authConfig)
    }

    private val mediatekaProgramsLoader: MediatekaProgramsLoader by lazy {
        // The cast narrows the module's return value to MediatekaProgramsLoader; a different class
        // would throw ClassCastException on the first read.
        mediatekaModule.provideMediatekaLoader(
            mediatekaModule.provideMediatekaClient(mediatekaModule.provideMediatekaOkHttpClient(), sessionManager),
            context
        ) as MediatekaProgramsLoader
    }

    private val watchedMeRepository: MediatekaContract.WatchedMeRepository by lazy {
        // Given to the programs holder, the interactor and programDetailPresenter, so all three
        // see one watched list.
        mediatekaModule.provideWatchedMeRepository(appDatabase)
    }

    private val mediatekaInteractor: MediatekaContract.MediatekaInteractor by lazy {
        // The repository and the programs holder are built inside the field; provideProgramsHolder
        // receives the same watchedMeRepository that the interactor receives.
        val repository = mediatekaModule.provideMediatekaRepository(mediatekaProgramsLoader, channelsInteractor, context, appStorage)
        mediatekaModule.provideMediatekaInteractor(
            mediatekaModule.provideProgramsHolder(repository, watchedMeRepository),
            watchedMeRepository,
            schedulerProvider
        )
    }

    private val mediatekaViewPresenter: MediatekaViewPresenter by lazy {
        // Shared by channelMenuPresenter, playbackNavigator and PlaybackActivity; reading it first
        // builds channelMenuInteractor.
        mediatekaModule.provideMediatekaPresenterLand(
            channelMenuInteractor,
            schedulerProvider,
            mediatekaInteractor,
            featuresManager,
            mediatekaDialogManager,
            resourceProvider,
            appStorage,
            context
        )
    }

    private val mediatekaPortUi: MediatekaPortUi by lazy {
        // Shares the mediateka interactor and dialog manager with the landscape presenter;
        // PlaybackActivity is its only reader.
        mediatekaModule.provideMediatekaPresenterPort(
            mediatekaInteractor, channelMenuInteractor, schedulerProvider, mediatekaDialogManager, resourceProvider, appStorage
        )
    }

    private val programDetailPresenter: ProgramDetailContract.Presenter by lazy {
        // Reads playbackNavigator, which pulls in every presenter of the player screen, so the
        // first ProgramDetailView injection builds the whole player graph if nothing has yet.
        mediatekaModule.provideInfoTelecastMediatekaPresenter(
            channelMenuInteractor,
            epgRepository,
            schedulerProvider,
            resourceProvider,
            catchUpManager,
            playbackNavigator,
            appAnalytics,
            mediatekaProgramsLoader,
            watchedMeRepository,
            mediatekaInteractor
        )
    }

    // ---- player screen and its menus: the presenters PlaybackNavigator holds are shared ----

    private val channelMenuInteractor: ChannelMenuInteractor by lazy {
        // Shared by both channel menu presenters, the catalogue left menu and the mediateka
        // presenters.
        channelMenuModule.provideChannelMenuInteractor(
            channelsInteractor, epgInteractor, timeshiftInteractor, catchUpManager, epgHolder, schedulerProvider, appAnalytics
        )
    }

    private val channelMenuPresenter: ChannelsContract.ChannelMenuPresenter by lazy {
        // The plain menu presenter is built first and then wrapped with the mediateka and
        // catalogue presenters; only the wrapped result is kept, and PlaybackActivity and
        // playbackNavigator both get it.
        val presenter = channelMenuModule.provideChannelMenuPresenter(
            channelMenuInteractor,
            parentalControlManager,
            settingsInteractor,
            schedulerProvider,
            appAnalytics,
            featuresManager,
            resourceProvider,
            appStorage,
            mediatekaInteractor,
            mediatekaDialogManager
        )
        channelMenuModule.provideChannelMenuContract(presenter, mediatekaViewPresenter, kinozalPresenter, channelMenuInteractor, context)
    }

    private val portraitMenuPresenter: PortraitMenuPresenter by lazy {
        // Shares channelMenuInteractor, parentalControlManager and settingsInteractor with the
        // landscape menu; PlaybackActivity is its only reader.
        channelMenuModule.providePortraitMenuPresenter(
            channelMenuInteractor, parentalControlManager, settingsInteractor, schedulerProvider, appAnalytics
        )
    }

    private val playbackStatePresenter: PlaybackStatePresenter by lazy {
        // Each ScreenView injection wraps this one presenter twice, as listener and as error
        // solver.
        screenModule.playbackStatePresenter(connectionChecker, resourceProvider)
    }

    private val playbackController: PlaybackController by lazy {
        // defaultTrackNameProvider(context) is called once for each manager, so the audio and
        // video resolution managers receive separate calls.
        screenModule.playbackController(
            schedulerProvider,
            epgHolder,
            timeshiftInteractor,
            connectionChecker,
            screenModule.audioChangeManager(screenModule.defaultTrackNameProvider(context)),
            screenModule.videoResolutionChangeManager(screenModule.defaultTrackNameProvider(context)),
            kinozalSerialController
        )
    }

    /**
     * Given to every ScreenView as its screen analytics.
     */
    private val statsCollector: StatsCollector by lazy { screenModule.statsCollector(appAnalytics) }

    private val screenPresenter: ScreenContract.Presenter by lazy {
        // Shares playbackController and kinozalSerialController with ScreenView and
        // PlaybackActivity, so the screen logic and the view act on one player.
        screenModule.provideScreenPresenter(
            channelsInteractor,
            timeshiftInteractor,
            catchUpManager,
            epgHolder,
            schedulerProvider,
            parentalControlManager,
            settingsPreferences(),
            sessionManager,
            authConfig,
            deviceConfigHolder,
            appAnalytics,
            playbackController,
            kinozalInteractor,
            kinozalSerialController,
            appStorage
        )
    }

    /**
     * PlaybackActivity, playbackNavigator and CompareTariffPaidChannelView share this presenter;
     * the last of them receives it through a cast.
     */
    private val homeMenuPresenter: HomeMenuContract.Presenter by lazy { homeMenuModule.providePresenter() }

    private val homeMenuPresenterPort: HomeMenuPresenterPort by lazy { homeMenuModule.providePresenterHomeMenuPort() }

    private val selectorOfChannelPresenter: SelectorOfChannelContract.Presenter by lazy {
        // The same object goes to playbackNavigator, PlaybackActivity and every
        // SelectorOfChannelView.
        selectorOfChannelModule.providePresenter(channelsInteractor, schedulerProvider, appAnalytics)
    }

    private val playbackPresenter: PlaybackContract.Presenter by lazy {
        // Its first read requests sourceInteractor(), which is therefore made once.
        playbackModule.providePresenter(
            channelsInteractor,
            epgInteractor,
            sourceInteractor(),
            schedulerProvider,
            sessionMonitor,
            sessionManager,
            activityRouter,
            preferencesHelper,
            dialogManager
        )
    }

    /**
     * Shared by playbackNavigator and PlaybackActivity.
     */
    private val clockPresenter: ClockContract.Presenter by lazy { appModule.provideClockPresenter() }

    private val playbackNavigator: PlaybackNavigatorContract by lazy {
        // Holds the player screen's presenters; since each is a lazy field, the navigator and the
        // places that receive them directly (PlaybackActivity, ScreenView, the selector view) work
        // on the same objects.
        appModule.providePlaybackNavigator(
            channelMenuPresenter,
            screenPresenter,
            homeMenuPresenter,
            selectorOfChannelPresenter,
            playbackPresenter,
            clockPresenter,
            kinozalPresenter,
            mediatekaViewPresenter
        )
    }

    private val infoTelecastPresenter: InfoTelecastContract.InfoTelecastPresenterContract by lazy {
        // The cast narrows the module's return value to the contract ViewInfoTelecast needs; a
        // different type would throw ClassCastException on the first read.
        appModule.provideInfoTelecastPresenter(
            channelsInteractor,
            epgRepository,
            schedulerProvider,
            resourceProvider,
            catchUpManager,
            playbackNavigator,
            appAnalytics
        ) as InfoTelecastContract.InfoTelecastPresenterContract
    }

    /**
     * A new manager for each PlaybackActivity injection, built over the shared navigator, volume
     * controller, device config, monitoring and features.
     */
    private fun keyEventManager(): KeyEventManager = appModule.provideKeyEventManager(
        playbackNavigator, dpadVolumeController, deviceConfigHolder, monitoringManager, featuresManager
    )

    // ---- view models ----

    /**
     * One entry per view model the screens ask for, each created by its checked-in factory.
     */
    private val viewModelFactory: ViewModelProvider.Factory by lazy {
        // Each Provider re-reads its source on every get(): wrappers over lazy fields give the
        // shared instance, while wrappers over functions such as gsonUtils() or phoneAuthMethod()
        // build again each time a view model is created.
        val scheduler = Provider { schedulerProvider }
        val resources = Provider { resourceProvider }
        val config = Provider { authConfig }
        val storage = Provider { appStorage }
        val gson = Provider { gsonUtils() }
        val helper = Provider { preferencesHelper }
        val tracker = Provider { eventTracker() }
        val session = Provider { sessionManager }
        val b2cSession = Provider { b2cSessionManager }
        val phoneAuth = Provider { phoneAuthMethod() }
        val activationCode = Provider { getDeviceActivationCode() }
        val userInfo = Provider { getUserInfoUseCase() }
        val availableTariffs = Provider { getAvailableTariffsUseCase() }
        val changeTariff = Provider { changeTariffUseCase() }
        // Wraps the shared omegaAuthenticator, so every sign-in view model drives the same pending
        // sign-in.
        val auth = Provider { omegaAuthenticator }
        // Each entry maps a view model class to a factory built over Providers, so dependencies
        // are read when a view model is created, not when this map is built.
        ViewModelFactory(
            mapOf<Class<*>, Provider<*>>(
                DevicesViewModel::class.java to DevicesViewModelFactory.create(
                    scheduler,
                    resources,
                    Provider { DeviceListUseCase(deviceRepository) },
                    Provider { unbindDeviceUseCase() },
                    Provider { UpdateCommentUseCase(deviceRepository) },
                    Provider { logOutUseCase() },
                    session,
                    helper
                ),
                PaymentViewModel::class.java to PaymentViewModelFactory.create(
                    scheduler,
                    Provider { PaymentUseCase(subscriptionRepository) },
                    Provider { SetPromocodeUseCase(tariffRepository, getUserInfoUseCase(), schedulerProvider) },
                    Provider { subscriptionUseCase() },
                    userInfo,
                    Provider { dialogManager },
                    Provider { activityRouter },
                    resources,
                    tracker,
                    config
                ),
                ProfileViewModel::class.java to ProfileViewModelFactory.create(Provider { logOutUseCase() }, session, scheduler),
                TariffViewModel::class.java to TariffPresenterFactory.create(
                    availableTariffs,
                    Provider { GetListChannelsForTariffUseCase(tariffRepository) },
                    changeTariff,
                    Provider { activityRouter },
                    tracker,
                    resources,
                    scheduler,
                    userInfo
                ),
                AuthViewModel::class.java to AuthViewModelFactory.create(
                    Provider { connectionChecker }, Provider { accessTokenManager }, resources
                ),
                StbViewModel::class.java to stbViewModelFactory(),
                DeviceManagerViewModel::class.java to DeviceManagerViewModelFactory.create(
                    b2cSession,
                    userInfo,
                    changeTariff,
                    Provider { unbindDeviceUseCase() },
                    availableTariffs,
                    scheduler,
                    resources,
                    helper,
                    tracker,
                    config,
                    auth,
                    storage,
                    gson,
                    activationCode
                ),
                FreeExpiredViewModel::class.java to FreeExpiredViewModelFactory.create(
                    config, phoneAuth, activationCode, userInfo, auth, scheduler, resources, helper, tracker
                ),
                PaymentTariffOmegaViewModel::class.java to PaymentTariffOmegaViewModelFactory.create(
                    Provider { subscriptionUseCase() },
                    userInfo,
                    helper,
                    scheduler,
                    resources,
                    config,
                    Provider { deviceConfigHolder },
                    Provider { checkPaymentUseCase() },
                    availableTariffs,
                    storage,
                    gson,
                    b2cSession
                ),
                PhoneInputViewModel::class.java to PhoneInputViewModel_Factory.create(
                    phoneAuth,
                    Provider { DomainRepository(appStorage) },
                    Provider { AuthRouter() },
                    activationCode,
                    userInfo,
                    auth,
                    scheduler,
                    resources,
                    helper,
                    tracker,
                    config,
                    b2cSession,
                    gson,
                    Provider { PhoneBlockTracker.getInstance(context) },
                    storage,
                    Provider { analyticsManager() },
                    Provider { accessTokenManager }
                ),
                SelectTariffViewModel::class.java to SelectTariffFactory.create(
                    config,
                    phoneAuth,
                    activationCode,
                    session,
                    userInfo,
                    auth,
                    scheduler,
                    resources,
                    helper,
                    tracker,
                    availableTariffs,
                    changeTariff
                ),
                StartTariffViewModel::class.java to StartTariffFactory.create(
                    config, phoneAuth, activationCode, userInfo, auth, scheduler, resources, helper, tracker
                ),
                TutorialViewModel::class.java to TutorialFactory.create(
                    config, phoneAuth, activationCode, userInfo, auth, scheduler, resources, helper, tracker
                ),
                AuthNavigatorViewModel::class.java to AuthHostViewModelProvider.create(config, helper)
            )
        )
    }

    /**
     * Used both as the StbViewModel entry and by injectAuthOmegaTvActivity, which calls
     * newInstance() itself; that activity holds its own instance rather than one from
     * viewModelFactory.
     */
    private fun stbViewModelFactory(): StbViewModelFactory = StbViewModelFactory.create(
        Provider { sessionManager }, Provider { userAgentProvider }, Provider { authConfig }, Provider { analyticsManager() }
    )

    // ---- dagger-android: one AndroidInjector.Factory per contributed activity or fragment ----

    private val androidInjectorFactories: Map<Class<*>, Provider<AndroidInjector.Factory<*>>> by lazy {
        // Each value is a Provider, so a new AndroidInjector.Factory, and from it a new
        // subcomponent, is made for every injected activity or fragment; the members they set are
        // still the shared fields above.
        mapOf<Class<*>, Provider<AndroidInjector.Factory<*>>>(
            AuthActivity::class.java to Provider {
                // The builder lambda returns the subcomponent, and the subcomponent lambda is the
                // members injection run on the instance it is given.
                AuthActivityModule.AuthActivitySubcomponent.AuthActivitySubcomponentBuilder {
                    AuthActivityModule.AuthActivitySubcomponent { injectAuthActivity(it) }
                }
            },
            DevicesFragment::class.java to Provider {
                DevicesFragmentModule.DevicesFragmentSubcomponentBuilder.DevicesFragmentSubcomponentFactory {
                    DevicesFragmentModule.DevicesFragmentSubcomponentBuilder {
                        // Only the view model factory goes through DevicesFragmentMembersInjector;
                        // appStorage and activityRouter are then set directly on the fragment.
                        DevicesFragmentMembersInjector.injectViewModelFactory(it, viewModelFactory)
                        it.appStorage = appStorage
                        it.activityRouter = activityRouter
                    }
                }
            },
            MysteryFragment::class.java to Provider {
                MysteryInfoModule.MysteryInfoSubcomponentBuilder.MysteryInfoSubcomponentFactory {
                    MysteryInfoModule.MysteryInfoSubcomponentBuilder {
                        // The fragment's only injected member is the shared activityRouter.
                        MysteryFragmentMembersInjector.injectPresenter(it, activityRouter)
                    }
                }
            },
            PaymentFragment::class.java to Provider {
                PaymentModule.PaymentSubcomponentBuilder.PaymentSubcomponentFactory {
                    PaymentModule.PaymentSubcomponentBuilder { injectPaymentFragment(it) }
                }
            },
            ProfileFragment::class.java to Provider {
                ProfileModule.ProfileSubcomponent.ProfileSubcomponentBuilder {
                    // The profile fragment needs only the shared view model factory.
                    ProfileModule.ProfileSubcomponent { ProfileFragmentInjector.injectViewModelFactory(it, viewModelFactory) }
                }
            },
            TariffFragment::class.java to Provider {
                TariffModule.TariffSubcomponent.Builder {
                    TariffModule.TariffSubcomponent { injectTariffFragment(it) }
                }
            },
            PaymentActivity::class.java to Provider {
                PaymentActivityBuilderModule.PaymentActivitySubcomponent.Builder {
                    PaymentActivityBuilderModule.PaymentActivitySubcomponent { injectPaymentActivity(it) }
                }
            },
            PaymentTariffOmegaFragment::class.java to Provider {
                PaymentFragmentBuilderModule.PaymentFragmentSubcomponent.Builder {
                    PaymentFragmentBuilderModule.PaymentFragmentSubcomponent { injectPaymentTariffOmegaFragment(it) }
                }
            },
            ActivationFragment::class.java to Provider {
                ActivationFragmentModule.ActivationFragmentSubcomponent.Factory {
                    ActivationFragmentModule.ActivationFragmentSubcomponent { injectActivationFragment(it) }
                }
            },
            AuthHostFragment::class.java to Provider {
                AuthHostFragmentModule.AuthHostFragmentSubcomponent.Factory {
                    AuthHostFragmentModule.AuthHostFragmentSubcomponent { injectAuthHostFragment(it) }
                }
            },
            AuthOmegaTvActivity::class.java to Provider {
                AuthOmegaTvActivityModule.AuthOmegaTvActivitySubcomponent.Factory {
                    AuthOmegaTvActivityModule.AuthOmegaTvActivitySubcomponent { injectAuthOmegaTvActivity(it) }
                }
            },
            CheckFragment::class.java to Provider {
                CheckFragmentModule.CheckFragmentSubcomponent.Factory {
                    CheckFragmentModule.CheckFragmentSubcomponent { injectCheckFragment(it) }
                }
            },
            DeviceManagerFragment::class.java to Provider {
                DeviceManagerFragmentModule.DeviceManagerFragmentSubcomponent.Factory {
                    DeviceManagerFragmentModule.DeviceManagerFragmentSubcomponent { injectDeviceManagerFragment(it) }
                }
            },
            FreeExpiredFragment::class.java to Provider {
                FreeExpiredFragmentModule.FreeExpiredFragmentSubcomponent.Factory {
                    FreeExpiredFragmentModule.FreeExpiredFragmentSubcomponent { injectFreeExpiredFragment(it) }
                }
            },
            PhoneInputFragment::class.java to Provider {
                PhoneInputFragmentModule.PhoneInputFragmentSubcomponent.Factory {
                    PhoneInputFragmentModule.PhoneInputFragmentSubcomponent { injectPhoneInputFragment(it) }
                }
            },
            SelectAuthFragment::class.java to Provider {
                SelectAuthFragmentModule.SelectAuthFragmentSubcomponent.Factory {
                    SelectAuthFragmentModule.SelectAuthFragmentSubcomponent { injectSelectAuthFragment(it) }
                }
            },
            SelectTariffFragment::class.java to Provider {
                SelectTariffFragmentModule.SelectTariffFragmentSubcomponent.Factory {
                    SelectTariffFragmentModule.SelectTariffFragmentSubcomponent { injectSelectTariffFragment(it) }
                }
            },
            StartTariffFragment::class.java to Provider {
                StartTariffFragmentModule.StartTariffFragmentSubcomponent.Factory {
                    StartTariffFragmentModule.StartTariffFragmentSubcomponent { injectStartTariffFragment(it) }
                }
            },
            TutorialFragment::class.java to Provider {
                TutorialFragmentModule.TutorialFragmentSubcomponent.Factory {
                    TutorialFragmentModule.TutorialFragmentSubcomponent { injectTutorialFragment(it) }
                }
            },
            WelcomePageFragment::class.java to Provider {
                WelcomePageFragmentModule.WelcomePageFragmentSubcomponent.Factory {
                    WelcomePageFragmentModule.WelcomePageFragmentSubcomponent { injectWelcomePageFragment(it) }
                }
            }
        )
    }

    /**
     * A new DispatchingAndroidInjector over the same factory map on each call; the empty second
     * map means no injector is looked up by class name, and injecting a class missing from the map
     * throws IllegalArgumentException.
     */
    private fun <T> dispatchingAndroidInjector(): DispatchingAndroidInjector<T> =
        DispatchingAndroidInjector_Factory.newInstance(androidInjectorFactories, emptyMap())

    // ---- AndroidInjector<App> ----

    override fun inject(instance: App) {
        // The App gets three dispatchers over the same map: the generic one DaggerApplication uses
        // and one each for activities and fragments.
        DaggerApplication_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjector<Any>())
        AppDependencies.setActivityInjector(instance, dispatchingAndroidInjector<Activity>())
        AppDependencies.setFragmentInjector(instance, dispatchingAndroidInjector<Fragment>())
        // Hands the App the same appStorage the graph shares, so app-level code and injected
        // screens see one storage object.
        AppDependencies.setPreferences(instance, appStorage)
        // Logging first, so the start-up work below is logged.
        instance.plantTimberTrees(initializersModule.provideTimberTrees(releaseAppModule.provideReleaseTree()))
        // The initializers run after logging is set up and before WorkManager is started; the four
        // objects are made here and are not kept by the graph.
        instance.inits(
            initializersModule.provideInitializers(
                appModule.provideInitializerRemoteConfig(application),
                appModule.toastHelper(context),
                appModule.provideLoggerHelper(application, appConfig),
                appModule.provideLifecycleLogger(application)
            )
        )
        // WorkManager's own start-up, which a device runs from the merged manifest's
        // androidx.startup provider (once a process): the payment checker is enqueued on it.
        androidx.startup.AppInitializer.getInstance(application)
            .initializeComponent(androidx.work.WorkManagerInitializer::class.java)
        // Crash reporting goes through the asynchronous path, after the synchronous initializers
        // and the WorkManager start; its init listener is made here.
        instance.asyncInits(
            initializersModule.provideAsyncInitializers(
                crashReporterModule.provideCrashlytics(context, appConfig, crashReporterModule.provideInitListener())
            )
        )
    }

    // ---- members injection of the dagger-android contributions ----

    /** The fields every BaseActivity has. */
    private fun injectBaseActivity(instance: BaseActivity) {
        // Run first by each BaseActivity injection (AuthActivity, GuideActivity,
        // PlaybackActivity), before that activity's own fields are set.
        ActivityFieldInjector.injectNavigator(instance, settingsPreferences())
        ActivityFieldInjector.injectInteractor(instance, applicationPreferences())
        ActivityFieldInjector.injectSettings(instance, dialogManager)
        ActivityFieldInjector.injectDrawer(instance, permissionManager)
        ActivityFieldInjector.injectRouter(instance, activityRouter)
        ActivityFieldInjector.injectDeviceInfo(instance, deviceConfigHolder)
    }

    /** DaggerFragment looks up its children's injectors through its own field. */
    private fun injectDaggerFragment(instance: DaggerFragment) {
        // Each fragment gets a new dispatcher over the shared map, so fragments nested inside it
        // are also found through androidInjectorFactories.
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjector<Any>())
    }

    private fun injectDaggerAppCompatActivity(instance: DaggerAppCompatActivity) {
        // Run first for PaymentActivity and AuthOmegaTvActivity, before their own fields.
        DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjector<Any>())
    }

    private fun injectAuthActivity(instance: AuthActivity) {
        // Each AuthActivity gets its own authenticator() and migrationManager() results; the rest
        // of its fields are shared instances or fresh preference views.
        injectBaseActivity(instance)
        AuthActivityInjector.setNavigator(instance, authenticator())
        AuthActivityInjector.setConfig(instance, authConfig)
        AuthActivityInjector.setCallback(instance, migrationManager())
        AuthActivityInjector.setTracker(instance, playbackPreferences())
        AuthActivityInjector.setSchedulerProvider(instance, schedulerProvider)
        AuthActivityInjector.setMainApkUpdater(instance, mainApkUpdater)
        AuthActivityInjector.setAppStorage(instance, appStorage)
        AuthActivityInjector.setGsonUtils(instance, gsonUtils())
        AuthActivityInjector.setGuidePreferences(instance, guidePreferences())
        AuthActivityInjector.setSharedPrefManagerHomescreen(instance, homescreenChannelPreference())
    }

    private fun injectPaymentFragment(instance: PaymentFragment) {
        // Payment and tariff fragments take the shared viewModelFactory, so their view models come
        // from the map built above.
        PaymentFragmentMembersInjector.injectViewModelFactory(instance, viewModelFactory)
        PaymentFragmentMembersInjector.injectAnalytics(instance, b2cSessionManager)
        PaymentFragmentMembersInjector.injectRouter(instance, authConfig)
    }

    private fun injectTariffFragment(instance: TariffFragment) {
        TariffFieldInjector.injectViewModelFactory(instance, viewModelFactory)
        TariffFieldInjector.injectAuthConfig(instance, authConfig)
        TariffFieldInjector.injectAppStorage(instance, appStorage)
    }

    private fun injectPaymentActivity(instance: PaymentActivity) {
        injectDaggerAppCompatActivity(instance)
        PaymentActivityInjector.injectViewModelFactory(instance, viewModelFactory)
        PaymentActivityInjector.injectEventTracker(instance, eventTracker())
        PaymentActivityInjector.injectAuthConfig(instance, authConfig)
        PaymentActivityInjector.injectAppStorage(instance, appStorage)
    }

    private fun injectPaymentTariffOmegaFragment(instance: PaymentTariffOmegaFragment) {
        injectDaggerFragment(instance)
        // provideModule() is asked on every injection, so whether fragments share one payment
        // checker depends on the module.
        PaymentFragmentInjector.injectPaymentChecker(instance, workManagerModule.provideModule())
        PaymentFragmentInjector.injectAppStorage(instance, appStorage)
        PaymentFragmentInjector.injectGsonUtils(instance, gsonUtils())
        PaymentFragmentInjector.injectSessionManager(instance, sessionManager)
        PaymentFragmentInjector.injectViewModelFactory(instance, viewModelFactory)
    }

    private fun injectActivationFragment(instance: ActivationFragment) {
        injectDaggerFragment(instance)
        ActivationFragmentInjector.injectNavigator(instance, viewModelFactory)
        ActivationFragmentInjector.injectAuthConfig(instance, authConfig)
    }

    private fun injectAuthHostFragment(instance: AuthHostFragment) {
        injectDaggerFragment(instance)
        AuthHostFragmentInjector.injectViewModelFactory(instance, viewModelFactory)
    }

    private fun injectAuthOmegaTvActivity(instance: AuthOmegaTvActivity) {
        injectDaggerAppCompatActivity(instance)
        // The view model comes straight from stbViewModelFactory().newInstance(), not from
        // viewModelFactory.
        AuthOmegaTvActivityInjector.injectViewModel(instance, stbViewModelFactory().newInstance())
        AuthOmegaTvActivityInjector.injectNavigator(instance, stbUniqProvider)
        AuthOmegaTvActivityInjector.injectAuthConfig(instance, authConfig)
        AuthOmegaTvActivityInjector.injectBinder(instance, appStorage)
        AuthOmegaTvActivityInjector.injectGsonStorage(instance, gsonUtils())
    }

    private fun injectCheckFragment(instance: CheckFragment) {
        injectDaggerFragment(instance)
        CheckFragmentInjector.injectViewModelFactory(instance, viewModelFactory)
        CheckFragmentInjector.injectCommonUi(instance, appStorage)
        CheckFragmentInjector.injectCoreDependency(instance, authConfig)
    }

    private fun injectDeviceManagerFragment(instance: DeviceManagerFragment) {
        injectDaggerFragment(instance)
        DeviceManagerFragmentInjector.injectViewModelFactory(instance, viewModelFactory)
        DeviceManagerFragmentInjector.injectRouter(instance, authConfig)
        DeviceManagerFragmentInjector.injectAppStorage(instance, appStorage)
        DeviceManagerFragmentInjector.injectGsonStorage(instance, gsonUtils())
    }

    private fun injectFreeExpiredFragment(instance: FreeExpiredFragment) {
        injectDaggerFragment(instance)
        FreeExpiredFragmentInjector.injectViewModelFactory(instance, viewModelFactory)
    }

    private fun injectPhoneInputFragment(instance: PhoneInputFragment) {
        injectDaggerFragment(instance)
        PhoneInputFragment_MembersInjector.injectAuthUi(instance, viewModelFactory)
        PhoneInputFragment_MembersInjector.injectCore(instance, authConfig)
        PhoneInputFragment_MembersInjector.injectAppStorage(instance, appStorage)
        PhoneInputFragment_MembersInjector.injectGsonStorage(instance, gsonUtils())
    }

    private fun injectSelectAuthFragment(instance: SelectAuthFragment) {
        injectDaggerFragment(instance)
        SelectAuthFragment_MembersInjector.injectAuthUi(instance, viewModelFactory)
        SelectAuthFragment_MembersInjector.injectCore(instance, authConfig)
        SelectAuthFragment_MembersInjector.injectAppStorage(instance, appStorage)
        SelectAuthFragment_MembersInjector.injectGsonStorage(instance, gsonUtils())
    }

    private fun injectSelectTariffFragment(instance: SelectTariffFragment) {
        injectDaggerFragment(instance)
        SelectTariffFragmentMembersInjector.injectViewModelFactory(instance, viewModelFactory)
        SelectTariffFragmentMembersInjector.injectCommonHelper(instance, resourceProvider)
        SelectTariffFragmentMembersInjector.injectAppStorage(instance, appStorage)
        SelectTariffFragmentMembersInjector.injectGsonUtils(instance, gsonUtils())
        SelectTariffFragmentMembersInjector.injectCoreService(instance, authConfig)
        SelectTariffFragmentMembersInjector.injectB2cSessionManager(instance, b2cSessionManager)
    }

    private fun injectStartTariffFragment(instance: StartTariffFragment) {
        injectDaggerFragment(instance)
        StartTariffFragmentMembersInjector.injectViewModelFactory(instance, viewModelFactory)
        StartTariffFragmentMembersInjector.injectAppStorage(instance, appStorage)
        StartTariffFragmentMembersInjector.injectCoreService(instance, authConfig)
        StartTariffFragmentMembersInjector.injectGsonUtils(instance, gsonUtils())
    }

    private fun injectTutorialFragment(instance: TutorialFragment) {
        injectDaggerFragment(instance)
        TutorialFragmentMembersInjector.injectViewModelFactory(instance, viewModelFactory)
        TutorialFragmentMembersInjector.injectAppStorage(instance, appStorage)
    }

    private fun injectWelcomePageFragment(instance: WelcomePageFragment) {
        injectDaggerFragment(instance)
        WelcomePageFragmentInjector.injectViewModelFactory(instance, viewModelFactory)
    }

    // ---- AppComponent: receivers, workers, views and screens created outside the graph ----

    override fun injectBootReceiver(bootReceiver: BootReceiver) {
        // BootReceiver reads its fields right after calling this, so both have to be set here.
        BootReceiverInjector.injectContract(bootReceiver, settingsPreferences())
        BootReceiverInjector.injectPreferences(bootReceiver, activityLifecycleMonitor)
    }

    override fun injectHdmiReceiver(hdmiReceiver: HdmiReceiver) {
        // The shared manager, so the reset done in HdmiReceiver arms the lock that the player and
        // the dialogs check.
        ParentalControlInjector.injectParentalControlManager(hdmiReceiver, parentalControlManager)
    }

    override fun injectPaymentChecker(paymentChecker: PaymentChecker) {
        // Each PaymentChecker gets fresh use cases and its own eventTracker(), over the shared
        // tariff repository and session manager.
        PaymentCheckerInjector.injectBillingSource(paymentChecker, checkPaymentUseCase())
        PaymentCheckerInjector.injectEventTracker(paymentChecker, eventTracker())
        PaymentCheckerInjector.injectChangeTariffUseCase(paymentChecker, changeTariffUseCase())
        PaymentCheckerInjector.injectAppStorage(paymentChecker, appStorage)
        PaymentCheckerInjector.injectGsonStorage(paymentChecker, gsonUtils())
        PaymentCheckerInjector.injectCoreHelper(paymentChecker, sessionManager)
    }

    override fun injectFilmographyView(filmographyView: FilmographyView) {
        // Catalogue views get the lazy presenter fields, so a re-created view attaches to the same
        // presenter and whatever state it holds.
        FilmographyViewMembersInjector.injectPresenter(filmographyView, kinozalFilmographyPresenter)
    }

    override fun injectKinozalConfirmPageView(kinozalConfirmPageView: KinozalConfirmPageView) {
        // The confirm page and KinozalView both get the main kinozalPresenter.
        KinozalConfirmPageViewMembersInjector.injectPresenter(kinozalConfirmPageView, kinozalPresenter)
    }

    override fun injectKinozalDetailProgramView(kinozalDetailProgramView: KinozalDetailProgramView) {
        KinozalDetailProgramViewMembersInjector.injectPresenter(kinozalDetailProgramView, kinozalDetailProgramPresenter)
    }

    override fun injectKinozalLeftMenuView(kinozalLeftMenuView: KinozalLeftMenuView) {
        KinozalLeftMenuViewMembersInjector.injectPresenter(kinozalLeftMenuView, kinozalLeftMenuPresenter)
    }

    override fun injectKinozalProgramsView(kinozalProgramsView: KinozalProgramsView) {
        KinozalProgramsViewMembersInjector.injectPresenter(kinozalProgramsView, kinozalProgramsPresenter)
    }

    override fun injectKinozalSearchView(kinozalSearchView: KinozalSearchView) {
        KinozalSearchViewMembersInjector.injectPresenter(kinozalSearchView, kinozalSearchPresenter)
    }

    override fun injectKinozalView(kinozalView: KinozalView) {
        KinozalViewMembersInjector.injectPresenter(kinozalView, kinozalPresenter)
    }

    override fun injectProgramDetailView(programDetailView: ProgramDetailView) {
        // Gets the shared programDetailPresenter, whose first read builds the player graph through
        // playbackNavigator.
        ProgramDetailInjector.injectPresenter(programDetailView, programDetailPresenter)
    }

    override fun injectGuideActivity(guideActivity: GuideActivity) {
        // BaseActivity fields first, then the guide's own fields.
        injectBaseActivity(guideActivity)
        GuideActivityInjector.injectAnalytics(guideActivity, appConfig)
        GuideActivityInjector.injectNavigator(guideActivity, guidePreferences())
        GuideActivityInjector.injectAuthConfig(guideActivity, authConfig)
        GuideActivityInjector.injectAppStorage(guideActivity, appStorage)
    }

    override fun injectWebViewActivity(webViewActivity: WebViewActivity) {
        // WebViewActivity is not run through injectBaseActivity here; it gets only these two
        // fields.
        WebViewActivityInjector.injectDialogs(webViewActivity, appStorage)
        WebViewActivityInjector.injectNavigator(webViewActivity, authConfig)
    }

    override fun injectGeneralMenuPortraitFragment(generalMenuPortraitFragment: GeneralMenuPortraitFragment) {
        // No checked-in injector: the one field is set directly.
        generalMenuPortraitFragment.menuItemsList = menuItems()
    }

    override fun injectHomeMenuViewPortrait(homeMenuViewPortrait: HomeMenuViewPortrait) {
        // No checked-in injector: the one field is set directly.
        homeMenuViewPortrait.menuItemsList = menuItems()
    }

    override fun injectViewInfoTelecast(viewInfoTelecast: ViewInfoTelecast) {
        // Every ViewInfoTelecast shares infoTelecastPresenter.
        ViewInfoTelecastInjector.setPresenter(viewInfoTelecast, infoTelecastPresenter)
    }

    override fun injectHomeMenu(homeMenu: HomeMenu) {
        // A new menu item list for each HomeMenu.
        HomeMenuItemsInjector.setItems(homeMenu, menuItems())
    }

    override fun injectAboutAppFragment(aboutAppFragment: AboutAppFragment) {
        // The about presenter is built on every injection, so each AboutAppFragment has its own;
        // sessionManager is assigned as a property after the injector calls.
        AboutFragmentMembersInjector.injectPresenter(
            aboutAppFragment,
            homeMenuModule.provideAboutAppPresenter(settingsInteractor, b2cSessionManager, activityRouter, resourceProvider, authConfig)
        )
        AboutFragmentMembersInjector.injectMainApkUpdater(aboutAppFragment, mainApkUpdater)
        AboutFragmentMembersInjector.injectAuthConfig(aboutAppFragment, authConfig)
        AboutFragmentMembersInjector.injectAppStorage(aboutAppFragment, appStorage)
        AboutFragmentMembersInjector.injectGsonStorage(aboutAppFragment, gsonUtils())
        aboutAppFragment.sessionManager = sessionManager
    }

    override fun injectMysteryInfoActivity(mysteryInfoActivity: MysteryInfoActivity) {
        MysteryInfoActivityMembersInjector.injectSchedulerProvider(mysteryInfoActivity, schedulerProvider)
        // Each MysteryInfoActivity gets its own available-tariffs use case over the shared tariff
        // repository.
        MysteryInfoActivityMembersInjector.injectGetAvailableTariffsUseCase(mysteryInfoActivity, getAvailableTariffsUseCase())
    }

    override fun injectSettingParentalControlFragment(settingParentalControlFragment: SettingParentalControlFragment) {
        // A new presenter for each fragment, over the shared parentalControlManager.
        SettingParentalControlFragmentMembersInjector.injectPresenter(
            settingParentalControlFragment,
            homeMenuModule.provideParentControlPresenter(parentalControlManager)
        )
    }

    override fun injectSettingsFragment(settingsFragment: SettingsFragment) {
        SettingsFragmentInjector.injectLaunchPreferences(settingsFragment, applicationPreferences())
        SettingsFragmentInjector.injectDomainUseCase(settingsFragment, b2cSessionManager)
        SettingsFragmentInjector.injectSettingsView(settingsFragment, appStorage)
        SettingsFragmentInjector.injectDeviceConfigHolder(settingsFragment, deviceConfigHolder)
        SettingsFragmentInjector.injectCoreConfig(settingsFragment, authConfig)
        SettingsFragmentInjector.injectAuthDatabase(settingsFragment, authDatabase)
        // settingsPresenter() makes a new presenter each time, over the shared settingsInteractor.
        SettingsFragmentInjector.injectPresenter(settingsFragment, settingsPresenter())
    }

    override fun injectPlaybackActivity(playbackActivity: PlaybackActivity) {
        // BaseActivity fields first, then the shared player presenters; besides the preference
        // views, only the tariffs use case, menuItems() and keyEventManager() are made anew per
        // injection, and the last three fields are set as properties.
        injectBaseActivity(playbackActivity)
        PlaybackActivityInjector.setPresenter(playbackActivity, playbackPresenter)
        PlaybackActivityInjector.setAvailableTariffsUseCase(playbackActivity, getAvailableTariffsUseCase())
        PlaybackActivityInjector.setChannelListView(playbackActivity, channelMenuPresenter)
        PlaybackActivityInjector.setPortraitMenuPresenter(playbackActivity, portraitMenuPresenter)
        PlaybackActivityInjector.setBottomMenuPresenter(playbackActivity, homeMenuPresenterPort)
        PlaybackActivityInjector.setMediatekaUiPort(playbackActivity, mediatekaPortUi)
        PlaybackActivityInjector.setMediatekaViewPresenter(playbackActivity, mediatekaViewPresenter)
        PlaybackActivityInjector.setSelectorOfChannelPresenter(playbackActivity, selectorOfChannelPresenter)
        PlaybackActivityInjector.setKinozalDb(playbackActivity, kinozalDb)
        PlaybackActivityInjector.setClockPresenter(playbackActivity, clockPresenter)
        PlaybackActivityInjector.setParentalControlManager(playbackActivity, parentalControlManager)
        PlaybackActivityInjector.setAuthConfig(playbackActivity, authConfig)
        PlaybackActivityInjector.setAppStorage(playbackActivity, appStorage)
        PlaybackActivityInjector.setMenuItems(playbackActivity, menuItems())
        PlaybackActivityInjector.setKeyEventManager(playbackActivity, keyEventManager())
        PlaybackActivityInjector.setPlaybackNavigator(playbackActivity, playbackNavigator)
        PlaybackActivityInjector.setFeaturesManager(playbackActivity, featuresManager)
        PlaybackActivityInjector.setKinozalPresenter(playbackActivity, kinozalPresenter)
        PlaybackActivityInjector.setResourceProvider(playbackActivity, resourceProvider)
        playbackActivity.homeMenuPresenter = homeMenuPresenter
        playbackActivity.catchUpManager = catchUpManager
        playbackActivity.playbackController = playbackController
    }

    override fun injectParentalDialogFragment(parentalDialogFragment: ParentalDialogFragment) {
        // A new presenter for each dialog, over the shared parentalControlManager.
        ParentalPresenterInjector.injectPresenter(
            parentalDialogFragment,
            parentalControlModule.providePermissionsPresenter(parentalControlManager)
        )
    }

    override fun injectScreenView(screenView: ScreenView) {
        // ScreenView receives both appAnalytics and the statsCollector built over it.
        ScreenViewInjector.setAnalytics(screenView, appAnalytics)
        ScreenViewInjector.setScreenAnalytics(screenView, statsCollector)
        ScreenViewInjector.setPresenter(screenView, screenPresenter)
        ScreenViewInjector.setContentContract(screenView, playbackNavigator)
        // One state presenter: it is told the player's state and draws it on the state view.
        ScreenViewInjector.setPlayerControls(screenView, screenModule.providePlaybackStateListener(playbackStatePresenter))
        ScreenViewInjector.setStateController(screenView, screenModule.providePlaybackErrorSolver(playbackStatePresenter))
        ScreenViewInjector.setViewHelper(screenView, appStorage)
        ScreenViewInjector.setPlaybackController(screenView, playbackController)
        ScreenViewInjector.setMonitor(screenView, monitoringManager)
        ScreenViewInjector.setGestureCallback(screenView, settingsPreferences())
    }

    /**
     * The shared homeMenuPresenter is cast to PaidContentMenu, which throws ClassCastException if
     * it does not implement it; the two use cases are made anew for each view.
     */
    override fun injectCompareTariffPaidChannelView(compareTariffPaidChannelView: CompareTariffPaidChannelView) {
        // HomeMenuPresenter opens the tariffs for a paid channel.
        CompareTariffPaidChannelViewInjector.setPaidContentMenu(compareTariffPaidChannelView, homeMenuPresenter as PaidContentMenu)
        CompareTariffPaidChannelViewInjector.setContentContract(compareTariffPaidChannelView, playbackNavigator)
        CompareTariffPaidChannelViewInjector.setAuthConfig(compareTariffPaidChannelView, authConfig)
        CompareTariffPaidChannelViewInjector.setPaidChannelRepository(compareTariffPaidChannelView, getAvailableTariffsUseCase())
        CompareTariffPaidChannelViewInjector.setTariffRepository(compareTariffPaidChannelView, getUserInfoUseCase())
        CompareTariffPaidChannelViewInjector.setAppStorage(compareTariffPaidChannelView, appStorage)
    }

    override fun injectSelectorOfChannelView(selectorOfChannelView: SelectorOfChannelView) {
        // The same selector presenter PlaybackActivity and playbackNavigator hold.
        SelectorOfChannelView_MembersInjector.injectPresenter(selectorOfChannelView, selectorOfChannelPresenter)
        SelectorOfChannelView_MembersInjector.injectParentalControlManager(selectorOfChannelView, parentalControlManager)
    }

    /**
     * Takes the Application the graph is built for; build() fails if it was not given.
     */
    class Builder internal constructor() : AppComponent.Builder {
        /**
         * Stays null until application() is called; build() checks it.
         */
        private var application: Application? = null

        /**
         * Calling it again replaces the Application; the last one given is used.
         */
        override fun application(application: Application): AppComponent.Builder {
            this.application = application
            return this
        }

        /**
         * checkNotNull throws IllegalStateException with this message when no Application was
         * given; each build() makes a separate graph with its own lazy instances.
         */
        override fun build(): AppComponent =
            AppComponentImpl(checkNotNull(application) { "${Application::class.java.canonicalName} must be set" })
    }

    companion object {
        /**
         * Returns a new Builder each time, so builders never share the Application they were
         * given.
         */
        @JvmStatic
        fun builder(): AppComponent.Builder = Builder()
    }
}
