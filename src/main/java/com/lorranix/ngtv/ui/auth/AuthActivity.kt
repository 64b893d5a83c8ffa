/*
 * Runs authentication when this activity starts, then either runs an internal APK update check or
 * navigates onward through the router. onCreate applies the stored language and creates a TV
 * home-screen preview channel if none exists. It also clears the authorized flag and writes
 * several AppStorage values derived from feature flags and resources. startAuth subscribes to the
 * authenticator at most once at a time, guarded by authDisposable; success leads to checkUpdate or
 * startNextActivity, and failure leads to handleAuthError. Once checkUpdate has set
 * updateInProgress, onResume (on O and later, when installs are allowed) and a settings
 * ContentObserver can start the update check again.
 */
package com.lorranix.ngtv.ui.auth

import android.annotation.SuppressLint
import android.content.ContentUris
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.database.ContentObserver
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatDelegate
import androidx.tvprovider.media.tv.Channel
import androidx.tvprovider.media.tv.ChannelLogoUtils
import androidx.tvprovider.media.tv.TvContractCompat
import butterknife.BindView
import butterknife.ButterKnife
import com.lorranix.common.SchedulerProvider
import com.lorranix.common.extensions.disposeSafely
import com.lorranix.common.time.AndroidUtil
import com.lorranix.common.ui.AppStorage
import com.lorranix.core.AuthConfig
import com.lorranix.core.exception.OutdatedAppException
import com.lorranix.ngtv.contracts.AuthContract
import com.lorranix.ngtv.contracts.MigrationContract
import com.lorranix.ngtv.contracts.PreferencesContract
import com.lorranix.ngtv.di.application.AppComponent
import com.lorranix.ngtv.domain.helpers.logging.Analytics
import com.lorranix.ngtv.misc.features.Features
import com.lorranix.ngtv.misc.internalupdate.MainApkUpdater
import com.lorranix.ngtv.ui.activity.BaseRouterActivity
import com.lorranix.ngtv.localization.DeepLinkParser
import com.lorranix.ngtv.localization.PackageInstaller
import com.lorranix.omegatv.auth.ui.b2c.welcome.SupportContacts
import com.lorranix.omegatv.auth.ui.utils.DeviceInfo
import com.lorranix.omegatv.auth.ui.utils.GsonUtils
import dagger.android.AndroidInjection
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import timber.log.Timber
import ua.`in`.wifihouse.tv.R

class AuthActivity : BaseRouterActivity() {

    @BindView(R.id.pb_auth)
    lateinit var pbAuth: ProgressBar

    /**
     * Also acts as a guard: while it is non-null, startAuth does nothing, so
     * disposeDisposablesIfNeed must null it before authentication can restart.
     */
    private var authDisposable: Disposable? = null
    /**
     * Set to true by checkUpdate and never reset in this class; it gates the repeated update
     * checks from the settings observer and from onResume.
     */
    private var updateInProgress: Boolean = false
    private var contentObserver: ContentObserver? = null
    /**
     * One-second timer that reveals the progress bar; onPause disposes it so the bar is not shown
     * after the activity is paused.
     */
    private var progressDisposable: Disposable? = null
    /**
     * True after an activity is started with request code 375, which makes onStop release
     * resources; startNextActivity clears it.
     */
    private var waitingForResult: Boolean = false

    @Inject lateinit var authenticator: AuthContract.Authenticator

    @Inject lateinit var migrationManager: MigrationContract.MigrationManager
    @Inject lateinit var authConfig: AuthConfig
    @Inject lateinit var sharedPrefManager: PreferencesContract.PlaybackPreferences
    @Inject lateinit var sharedPrefManagerHomescreen: PreferencesContract.HomescreenChannelPreference

    @Inject lateinit var schedulerProvider: SchedulerProvider
    @Inject lateinit var mainApkUpdater: MainApkUpdater
    @Inject lateinit var appStorage: AppStorage
    @Inject lateinit var gsonUtils: GsonUtils
    @Inject lateinit var guidePreferences: PreferencesContract.GuidePreferences

    companion object {
        /**
         * Lives in the companion, so it is shared by every instance in the process; it only
         * decides whether the delayed timer makes pbAuth visible.
         */
        private var showProgress = true

        @JvmStatic
        fun setEnableShowProgress(enable: Boolean) {
            showProgress = enable
        }

        /**
         * Runs once when the class is initialized, before any instance is created; onCreate
         * repeats the same call.
         */
        init {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_auth)
        // Resources loaded after this call use the chosen locale; views inflated by setContentView
        // above were already built with the previous configuration.
        setLanguage()
        getRecommendChannel()
        // Clears the authorized flag on every creation, so each launch authenticates from an
        // unauthorized state.
        resetAuthConfig()
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        // Assigns pbAuth, so it must run before pbAuth is used below.
        ButterKnife.bind(this)

        // Rewritten on every creation, so the stored value always follows the current LIST_DOMAINS
        // feature value.
        appStorage.putString(AppStorage.listDomainsKey, Features.LIST_DOMAINS.getStringValue(this))

        // Until b2cModeSetKey has been stored, B2C mode defaults to on. After that the stored
        // b2cModeKey value is used.
        if (!appStorage.getBoolean(AppStorage.b2cModeSetKey)) {
            authConfig.setB2cMode(true)
        } else {
            val b2c = appStorage.getBoolean(AppStorage.b2cModeKey)
            authConfig.setB2cMode(b2c)
        }

        appStorage.putString(AppStorage.privacyUrlKey, getString(R.string.url_privacy_policy))

        // With KINOZAL off, both megogo flags are forced false; with it on, only the firebase flag
        // is set and any stored auth flag is left unchanged.
        if (Features.KINOZAL.isEnabled(this)) {
            appStorage.putBoolean(AppStorage.megogoFirebaseEnabledKey, true)
        } else {
            appStorage.putBoolean(AppStorage.megogoFirebaseEnabledKey, false)
            appStorage.putBoolean(AppStorage.megogoAuthEnabledKey, false)
        }

        // Only logs the screen size in dp; nothing is stored.
        getScreen()

        pbAuth.setLayerType(View.LAYER_TYPE_SOFTWARE, null)

    }

    private fun setObserver() {
        // With a main-looper Handler, onChange is delivered on the main thread.
        contentObserver = object : ContentObserver(Handler(Looper.getMainLooper())) {
            override fun deliverSelfNotifications(): Boolean {
                return true
            }

            override fun onChange(selfChange: Boolean) {
                super.onChange(selfChange)
                // If the setting is absent it reads as 0. Only the value 1 triggers checkUpdate,
                // and only while an update check is pending.
                val extra: Int = Settings.System.getInt(contentResolver, "install_non_market_apps", 0)
                if (extra == 1 && updateInProgress) {
                    checkUpdate()
                }
            }
        }
        // notifyForDescendants is true, so changes to URIs below this settings URI also trigger
        // onChange.
        contentResolver.registerContentObserver(android.provider.Settings.System.getUriFor("install_non_market_apps"),
                true,
                contentObserver!!)
    }

    private fun getRecommendChannel() {
        try {
            // Proceeds only on TV devices and only when the channel query returns no rows. An
            // IllegalArgumentException from the provider is caught below and the channel step is
            // skipped.
            if (DeviceInfo().isTv(this) && !checkForChannelExist()) {
                // -1 means no channel id has been stored yet; once an id is stored, later launches
                // skip the insert even if the channel query is empty.
                if (sharedPrefManagerHomescreen.getHomescreenChannelId() == -1L) {
                    val channelUri = contentResolver.insert(
                            TvContractCompat.Channels.CONTENT_URI,
                            Channel.Builder()
                                    .setType(TvContractCompat.Channels.TYPE_PREVIEW)
                                    .setDisplayName(getString(R.string.app_name))
                                    .build().toContentValues()
                    )

                    // A null Uri means the insert failed; nothing is stored, so the next launch
                    // tries again.
                    if (channelUri != null) {
                        try {
                            // parseId reads the numeric last path segment, e.g. a Uri ending in
                            // /channel/12 gives 12.
                            val channelId = ContentUris.parseId(channelUri)

                            ChannelLogoUtils.storeChannelLogo(
                                    this,
                                    channelId,
                                    Uri.parse("android.resource://$packageName/${R.drawable.ic_police}")
                            )

                            sharedPrefManagerHomescreen.setHomescreenChannelId(channelId)
                            TvContractCompat.requestChannelBrowsable(this, channelId)
                        } catch (e: NullPointerException) {
                            e.printStackTrace()
                            Timber.d("Recommend Channel ignored")
                        }
                    }
                }
            }
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
    }

    /**
     * Returns true when the provider gives back at least one channel row; a null cursor counts as
     * none. The cursor is closed on both paths.
     */
    private fun checkForChannelExist(): Boolean {
        val cursor = contentResolver.query(TvContractCompat.Channels.CONTENT_URI, null, null, null, null)
        cursor?.let {
            if (it.moveToNext()) {
                it.close()
                return true
            }
            it.close()
        }

        return false
    }

    private fun setLanguage() {
        val res: Resources = resources
        val dm: DisplayMetrics = res.displayMetrics
        val conf: Configuration = res.configuration

        // On first run the device language is kept only if it is en, ru or uk; for example, a de
        // device stores "en".
        if (appStorage.getString(AppStorage.appLanguageKey) == null) {
            val lang = conf.locale.language
            if (lang != "en" && lang != "ru" && lang != "uk") {
                val defaultLang = "en"
                appStorage.putString(AppStorage.appLanguageKey, defaultLang)
            } else {
                appStorage.putString(AppStorage.appLanguageKey, lang)
            }
        }

        // The stored language is applied on every creation, not only on first run, and
        // updateConfiguration changes the shared Resources in place.
        if (appStorage.getString(AppStorage.appLanguageKey) != null) {
            val lang = appStorage.getString(AppStorage.appLanguageKey)
            conf.setLocale(Locale(lang))
        }
        res.updateConfiguration(conf, dm)
    }

    private fun putRecommendedChannel() {
        val extras = intent.extras
        // Missing extras give null and a missing key gives -1; both leave the last-watched channel
        // unchanged.
        val recommendedId = extras?.getInt("recommended", -1)

        if (recommendedId != null && recommendedId != -1)
            sharedPrefManager.setLastWatchedChannelId(recommendedId)

    }

    /**
     * The supplied component is ignored; injection goes through AndroidInjection instead.
     */
    override fun injectActivity(component: AppComponent) {
        initAuthComponent()
    }

    private fun initAuthComponent() {
        AndroidInjection.inject(this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // Drops the running auth subscription so that startAuth below really restarts and reads
        // the new intent, for example a new deep link.
        releaseResources()
        startAuth()
    }

    override fun onStart() {
        putRecommendedChannel()
        // Support contacts are seeded only once, while no value is stored under supportInfoKey.
        if (appStorage.getString(AppStorage.supportInfoKey) == null) {
            val infoPhone = getString(R.string.support_phone)
            val infoMail = getString(R.string.support_mail)
            val infoObject = SupportContacts(infoPhone, infoMail)
            gsonUtils.setSupportInfo(infoObject)
        }
        // Runs on every onStart, but the authDisposable guard keeps a second subscription from
        // starting while one exists.
        startAuth()
        super.onStart()
    }

    override fun onResume() {
        super.onResume()

        // Registered once and kept until onDestroy, so it survives pause and stop.
        if (null == contentObserver) setObserver()
        showProgressBarWithDelay()

        // On O and later the install permission is per app; returning from granting it passes this
        // check and restarts the update check, if INTERNAL_UPDATE is on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (updateInProgress && packageManager.canRequestPackageInstalls()) {
                prepareToCheckUpdate()
            }
        }
    }

    private fun prepareToCheckUpdate() {
        if (Features.INTERNAL_UPDATE.isEnabled(this)) checkUpdate()
    }

    @SuppressLint("BinaryOperationInTimber")
    private fun startAuth() {
        // The run block executes only when authDisposable is null, so overlapping calls from
        // onStart, onNewIntent and onActivityResult cannot stack subscriptions.
        authDisposable ?: run {
            if (migrationManager.isMigrationNeeded()) {
                migrationManager.migrate().subscribe()
            }
            // The doOn hooks sit after observeOn, so the analytics calls run on the ui scheduler
            // before the subscriber callbacks.
            val authenticated = authenticator.authenticate(this)
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .doOnComplete { Analytics.getEventTracker().trackAuthSuccess() }
                    .doOnError { throwable ->
                        Analytics.getEventTracker().trackAuthFailure(throwable)
                        Analytics.getErrorReporter().reportAuthError(throwable)
                    }

            authDisposable = authenticated.subscribeBy(
                    onError = { handleAuthError(it) },
                    onComplete = {
                        if (Features.INTERNAL_UPDATE.isEnabled(this)) {

                            // Before O, permission to install unknown apps is the global
                            // install_non_market_apps setting, so the observer watches it; from O
                            // on, onResume handles it.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                                if (null == contentObserver) setObserver()
                            }

                            checkUpdate()
                        } else startNextActivity()
                    }
            )
        }
    }

    private fun handleAuthError(e: Throwable) {
        // For an outdated app with INTERNAL_UPDATE on, the updater runs first: its Error event
        // reports and exits, and any other event shows the critical update dialog. Any other auth
        // error exits immediately.
        if (e is OutdatedAppException) {

            if (Features.INTERNAL_UPDATE.isEnabled(this)) {
                mainApkUpdater.start(this, 0L) { event ->

                    if (event is MainApkUpdater.Event.Error) {
                        Analytics.getErrorReporter().report(event.cause)
                        exitFromAppEmergency()
                    } else {
                        showCriticalUpdateDialog()
                    }
                }
            } else {
                showCriticalUpdateDialog()
            }
        } else {
            exitFromAppEmergency()
        }
    }

    private fun showCriticalUpdateDialog() {
        // Completing the dialog opens this app's system settings screen; an error from it exits
        // the app.
        dialogManager
            .showUpdateDialog()
            .subscribeBy(onError = { exitFromAppEmergency() },
                onComplete = {
                    PackageInstaller.openAppSettings(applicationContext, packageName)
                })
    }

    private fun checkUpdate() {
        // Set before the updater starts, so the settings observer and onResume may call this again
        // later.
        updateInProgress = true
        // Exit closes the app; Error is reported and navigation still continues; any other event
        // continues navigation.
        mainApkUpdater.start(this, 0L) { event ->
            if (event is MainApkUpdater.Event.Exit) {
                AndroidUtil.exitFromApp(this)
            } else if (event is MainApkUpdater.Event.Error) {
                Analytics.getErrorReporter().report(event.cause)
                startNextActivity()
            } else {
                startNextActivity()
            }
        }
    }

    private fun resetAuthConfig() {
        authConfig.setAuthorized(false)
    }

    override fun onPause() {
        super.onPause()
        // Stops a pending progress reveal; onStop hides the bar if it already appeared.
        progressDisposable.disposeSafely()
        progressDisposable = null
        overridePendingTransition(0, 0)
    }

    override fun onStop() {
        // Releases only while a request-code-375 activity is in front; a normal stop keeps the
        // auth subscription alive.
        if (waitingForResult) {
            releaseResources()
        }
        pbAuth.visibility = View.GONE
        super.onStop()
    }

    private fun releaseResources() {
        // Leaves updateInProgress and the content observer untouched; the observer is unregistered
        // only in onDestroy.
        mainApkUpdater.release()

        disposeDisposablesIfNeed()
        authenticator.onCreate(this)
    }

    private fun disposeDisposablesIfNeed() {
        authDisposable.disposeSafely()
        authDisposable = null
    }

    override fun onDestroy() {
        releaseResources()

        contentObserver?.let {
            contentResolver.unregisterContentObserver(it)
        }

        super.onDestroy()
    }

    override fun startActivityForResult(intent: Intent, requestCode: Int) {
        super.startActivityForResult(intent, requestCode)
        // Any launch with code 375, from this class or elsewhere, marks the activity as waiting
        // for a result.
        if (requestCode == 375) {
            waitingForResult = true
        }
    }

    @SuppressLint("BinaryOperationInTimber")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 7777777 finishes the whole task; 5555555 disposes and restarts authentication; 475
        // enables the guide and forwards as RESULT_OK; any other code goes to the authenticator
        // unchanged.
        if (resultCode == 7777777) {
            Timber.d("ExitAppCode")
            exitFromApp()
        } else if (resultCode == 5555555) {
            Timber.d("ReauthCode")
            disposeDisposablesIfNeed()
            startAuth()
        } else if (resultCode == 475) {
            guidePreferences.setShowGuide(true)
            authenticator.onActivityResult(requestCode, RESULT_OK, data)
        } else {
            authenticator.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun exitFromApp() {
        finishAffinity()
    }

    private fun startNextActivity() {
        // Cleared so a later onStop does not release resources after navigation has begun.
        waitingForResult = false
        val url = getUrlFromIntent()
        // A deep-link result is passed to the router under "path_to_file"; otherwise the router
        // navigates with no bundle.
        if (url != null) {
            val bundle = Bundle().apply {
                putString("path_to_file", url)
            }
            router.navigate(this, bundle)
        } else router.navigate(this)
    }

    private fun getUrlFromIntent(): String? {
        val i = intent
        // Only VIEW intents that carry data are parsed; a null parse result falls back to plain
        // navigation.
        if (i != null && TextUtils.equals(i.action, "android.intent.action.VIEW") && i.data != null) {
            return DeepLinkParser.parse(i, this)?.toString()
        }
        return null
    }

    private fun exitFromAppEmergency() {
        AndroidUtil.exitFromApp(this)
    }

    private fun showProgressBarWithDelay() {
        // delay runs its timer on RxJava's computation scheduler, and observeOn brings the
        // visibility change back to the ui scheduler.
        progressDisposable = Observable
                .just(Any())
                .delay(1, TimeUnit.SECONDS)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe {
                    pbAuth?.run {
                        if (showProgress) setVisibility(View.VISIBLE)
                    }
                }
    }

    private fun getScreen() {
        val dm = resources.displayMetrics
        // Width in dp is pixels divided by density; for example, 1920 px at density 2.0 logs
        // "960.0".
        var text = (dm.widthPixels / dm.density).toString()
        Timber.d(text)
        text = (dm.heightPixels / dm.density).toString()
        Timber.d(text)
    }
}
