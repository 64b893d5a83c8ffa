package com.lorranix.ngtv.di.application

import timber.log.Timber

/**
 * Gathers the start-up work for App: inits runs the first set on the main thread, one after
 * another, and asyncInits runs the second set afterwards in the background; plantTimberTrees
 * plants the logging trees.
 */
open class InitializersModule {

    /**
     * Firebase comes first: the remote config flags are read as soon as the first activity starts,
     * and Crashlytics needs the default FirebaseApp.
     */
    open fun provideInitializers(
        remoteConfigInitializer: () -> Unit,
        eventHelperInitializer: () -> Unit,
        analyticsInitializer: () -> Unit,
        lifecycleLoggerInitializer: () -> Unit
    ): Set<@JvmSuppressWildcards () -> Unit> = linkedSetOf(
        remoteConfigInitializer,
        eventHelperInitializer,
        analyticsInitializer,
        lifecycleLoggerInitializer
    )

    open fun provideAsyncInitializers(
        crashlyticsInitializer: () -> Unit
    ): Set<@JvmSuppressWildcards () -> Unit> = linkedSetOf(crashlyticsInitializer)

    open fun provideTimberTrees(releaseTree: Timber.Tree): Set<@JvmSuppressWildcards Timber.Tree> =
        linkedSetOf(releaseTree)
}
