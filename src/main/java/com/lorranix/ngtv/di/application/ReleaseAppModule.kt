/*
 * Release bindings: no extra network interceptors, and ReleaseTree as the Timber logging tree.
 */
package com.lorranix.ngtv.di.application

import com.lorranix.ngtv.domain.helpers.logging.ReleaseTree
import dagger.Module
import dagger.Provides
import okhttp3.Interceptor
import timber.log.Timber

@Module
class ReleaseAppModule {

    /**
     * Consumers of this set receive no interceptors.
     */
    @Provides
    fun provideEmptyDebugInterceptors(): Set<Interceptor> = emptySet()


    @Provides
    fun provideReleaseTree(): Timber.Tree = ReleaseTree()
}
