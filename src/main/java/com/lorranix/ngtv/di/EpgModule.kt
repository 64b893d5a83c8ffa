/*
 * Binds the EPG repository, interactor and holder. The repository combines the default and custom
 * EPG providers with the source manager. The interactor wraps that repository together with the
 * holder, the scheduler provider and the download manager.
 */
package com.lorranix.ngtv.di

import com.lorranix.common.SchedulerProvider
import com.lorranix.ngtv.contracts.EpgContract
import com.lorranix.ngtv.contracts.SourceContract
import com.lorranix.ngtv.data.epg.EpgRepositoryImpl
import com.lorranix.ngtv.domain.epg.DownloadEpgManager
import com.lorranix.ngtv.domain.epg.EpgHolder
import com.lorranix.ngtv.domain.interactors.EpgInteractor
import dagger.Module
import dagger.Provides

@Module
open class EpgModule {

    /**
     * The module and this method are open, so a subclass can supply another repository.
     */
    @Provides
    open fun provideEpgRepository(
        sourceManager: SourceContract.SourceManager,
        defaultEpgProvider: EpgContract.DefaultEpgProvider,
        customEpgProvider: EpgContract.CustomEpgProvider
    ): EpgContract.EpgRepository =
        EpgRepositoryImpl(sourceManager, defaultEpgProvider, customEpgProvider)

    @Provides
    fun provideEpgInteractor(
        repository: EpgContract.EpgRepository,
        epgHolder: EpgHolder,
        schedulerProvider: SchedulerProvider,
        downloadEpgManager: DownloadEpgManager
    ): EpgContract.EpgInteractor = EpgInteractor(
        repository,
        epgHolder,
        schedulerProvider,
        downloadEpgManager
    )

    /**
     * It is unscoped, so Dagger builds a new EpgHolder for each place that injects one.
     */
    @Provides
    fun provideEpgHolder(schedulerProvider: SchedulerProvider) = EpgHolder(schedulerProvider)
}
