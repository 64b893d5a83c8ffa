/*
 * Supplies the source, EPG and playlist collaborators as fixed implementation classes. Each method
 * creates a new instance per call and holds no state. All methods except provideSourceInteractor
 * are open, so a subclass can swap in its own implementations.
 */
package com.lorranix.ngtv.di

import android.content.Context
import com.lorranix.core.SessionManager
import com.lorranix.ngtv.contract.impl.EmptySourceContract
import com.lorranix.ngtv.contract.impl.SourceContractImpl
import com.lorranix.ngtv.contract.impl.StubChannelRepository
import com.lorranix.ngtv.contract.impl.StubSourceRepository
import com.lorranix.ngtv.contracts.EpgContract
import com.lorranix.ngtv.contracts.PlaylistContract
import com.lorranix.ngtv.contracts.SourceContract
import com.lorranix.ngtv.domain.analytics.AppAnalytics

open class CustomSourceModule {

    /**
     * Returns a new StubSourceRepository typed as the EPG provider interface.
     */
    open fun customEpgProvider(): EpgContract.CustomEpgProvider = StubSourceRepository()

    open fun customPlaylistProvider(): PlaylistContract.CustomPlaylistProvider = StubChannelRepository()

    // source
    fun provideSourceInteractor(): SourceContract.Interactor = EmptySourceContract()

    /**
     * Builds SourceContractImpl from sessionManager alone; context and appAnalytics are accepted
     * but not passed on.
     */
    open fun provideSourceManager(
        context: Context,
        sessionManager: SessionManager,
        appAnalytics: AppAnalytics
    ): SourceContract.SourceManager = SourceContractImpl(sessionManager)
}
