/*
 * Sets up the application process. It builds the dependency graph once, runs injected sets of
 * initializers, applies a stored UI language, and installs global RxJava and ExoMedia hooks when
 * the class loads. Dagger gets the component from applicationInjector, which caches it, so
 * appComponent returns that same instance afterwards. onCreate records the system locale before
 * setLocale overrides the default. Later, onConfigurationChanged compares each new configuration
 * against that recorded locale. The companion init runs when the class is loaded, before any
 * instance exists, so the Rx scheduler and error hooks are active before any subscription.
 */
package com.lorranix.ngtv

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.multidex.MultiDex
import com.devbrackets.android.exomedia.ExoMedia
import com.lorranix.common.time.AndroidUtil
import com.lorranix.common.time.Profiler
import com.lorranix.common.ui.AppStorage
import com.lorranix.ngtv.di.application.AppComponent
import com.lorranix.ngtv.di.application.AppComponentImpl
import com.lorranix.ngtv.domain.helpers.logging.Analytics
import com.lorranix.player.exo.Exo
import dagger.android.AndroidInjector
import dagger.android.DaggerApplication
import dagger.android.DispatchingAndroidInjector
import edu.mit.mobile.android.appupdater.util.Logger
import io.reactivex.Scheduler
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.exceptions.OnErrorNotImplementedException
import io.reactivex.exceptions.ProtocolViolationException
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.plugins.RxJavaPlugins
import java.util.Locale
import java.util.concurrent.Callable
import javax.inject.Inject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

open class App : DaggerApplication() {

    @Inject
    lateinit var dispatchingAndroidInjector: DispatchingAndroidInjector<Activity>

    @Inject
    lateinit var dispatchFragmentInjector: DispatchingAndroidInjector<Fragment>

    /**
     * Holds the locale the process started with. It stays null until onCreate, and while null the
     * exit check never fires.
     */
    private var defaultSystemLocale: Locale? = null

    @Inject
    lateinit var appStorage: AppStorage

    private var applicationComponent: AppComponent? = null

    /**
     * Throws NullPointerException if read before applicationInjector has built the component.
     */
    val appComponent: AppComponent
        get() = this.applicationComponent!!

    override fun applicationInjector(): AndroidInjector<out DaggerApplication> {
        // Built only once, so every caller shares the same graph and its singletons.
        if (null == applicationComponent)
            applicationComponent = createAppComponent()

        return applicationComponent!!
    }

    internal fun plantTimberTrees(trees: Set<@JvmSuppressWildcards Timber.Tree>) {
        Logger.d("App", "plantTimberTrees")
        Timber.plant(*trees.toTypedArray())
    }

    internal fun inits(initializers: Set<@JvmSuppressWildcards () -> Unit>) {
        // Initializers run synchronously on the caller's thread in set iteration order, and the
        // profiler times the whole batch. If one throws, the rest are skipped.
        val profiler = Profiler("App")

        for (x in initializers) {
            x()
        }

        profiler.log("inits")
    }

    internal fun asyncInits(asyncInitializers: Set<@JvmSuppressWildcards () -> Unit>) {
        Timber.d("asyncInits")
        // Returns at once while the initializers run on an IO thread, so callers must not rely on
        // their effects right away. A throwing initializer ends the loop.
        GlobalScope.launch(Dispatchers.IO) {
            for (x in asyncInitializers) {
                x()
            }
        }
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // Called after super, so the base context already exists when MultiDex reads it.
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()
        Timber.d("onCreate")

        // Must run before setLocale, which replaces Locale.getDefault() with the stored language.
        defaultSystemLocale = Locale.getDefault()

        setLocale()
    }

    private fun createAppComponent(): AppComponent {
        return AppComponentImpl
            .builder()
            .application(this)
            .build()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Re-applies the stored language, because the new configuration can carry the system
        // locale again.
        setLocale()

        // Before Nougat, a configuration exposes only the single deprecated locale field.
        val newLocale =
            if (AndroidUtil.isNougatOrLater)
                newConfig.locales[0]
            else
                newConfig.locale

        doExitIfLocaleChanged(newLocale)
    }

    private fun doExitIfLocaleChanged(newLocale: Locale?) {
        val isLocaleChanged =
            defaultSystemLocale != null && newLocale != null && defaultSystemLocale != newLocale

        if (isLocaleChanged) {
            System.exit(0)
        }
    }

    override fun onLowMemory() {
        Analytics.createLogBuilder()
            .setCategory("APPLICATION")
            .setAction("LOW_MEMORY")
            .setSubject("APPLICATION")
            .log()
        super.onLowMemory()
    }

    fun setLocale() {
        // If no language is stored, nothing changes and the system locale stays in effect.
        val lang = appStorage.getString(AppStorage.appLanguageKey)

        lang?.let { language ->
            val locale = Locale(language)
            Locale.setDefault(locale)
            val config = Configuration()
            config.locale = locale
            baseContext.resources.updateConfiguration(config, baseContext.resources.displayMetrics)
        }
    }

    /**
     * RxJavaPlugins
     */
    companion object {
        init {
            // Every scheduler that AndroidSchedulers.mainThread() creates lazily comes from this
            // factory.
            RxAndroidPlugins.setInitMainThreadSchedulerHandler(MainSchedulerFactory)
            // Errors that RxJava cannot deliver to a subscriber go to ErrorHandler instead of the
            // default handler.
            RxJavaPlugins.setErrorHandler(ErrorHandler)

            ExoMedia.setDataSourceFactoryProvider(Exo)
        }
    }

    object MainSchedulerFactory : Function<Callable<Scheduler>, Scheduler> {

        override fun apply(c: Callable<Scheduler>): Scheduler {
            return createMainScheduler(c)
        }

        private fun createMainScheduler(c: Callable<Scheduler>): Scheduler {
            // Passing true makes the scheduler post asynchronous messages, which are not held back
            // by synchronization barriers.
            return AndroidSchedulers.from(randomLooper(), true)
        }

        private fun randomLooper(): Looper {
            return Looper.getMainLooper()
        }
    }

    object ErrorHandler: Consumer<Throwable> {

        override fun accept(e: Throwable) {
            handleError(e)
        }

        private fun handleError(e: Throwable) {
            // Every error is reported first. Only OnErrorNotImplementedException and
            // ProtocolViolationException are then passed to the current thread's uncaught handler,
            // and all other errors go no further.
            Analytics.getErrorReporter().reportUncaughtRxJavaError(e)

            if (e is OnErrorNotImplementedException || e is ProtocolViolationException) {
                val currentThread = Thread.currentThread()
                currentThread.uncaughtExceptionHandler.uncaughtException(currentThread, e)
            }
        }

    }
}
