/*
 * Builds the program-detail Presenter by drawing ten dependencies from providers and passing them,
 * with the module, to MediatekaModule.provideInfoTelecastMediatekaPresenter. They include the
 * WatchedMeRepository from MediatekaDataSourceFactory and the MediatekaInteractor from
 * MediatekaRepositoryFactory, which is itself built with a WatchedMeRepository. get() resolves
 * every provider on each call, and the static method rejects a null presenter with a
 * NullPointerException. The class holds no state beyond the module and the providers fixed at
 * construction.
 */
package com.lorranix.ngtv.mediateka.di;

import com.lorranix.common.SchedulerProvider;
import com.lorranix.common.android.ResourceProvider;
import com.lorranix.ngtv.contracts.EpgContract;
import com.lorranix.ngtv.contracts.PlaybackNavigatorContract;
import com.lorranix.ngtv.domain.analytics.AppAnalytics;
import com.lorranix.ngtv.domain.catchup.CatchUpManager;
import com.lorranix.ngtv.mediateka.MediatekaContract.MediatekaInteractor;
import com.lorranix.ngtv.mediateka.MediatekaContract.WatchedMeRepository;
import com.lorranix.ngtv.mediateka.data.service.MediatekaProgramsLoader;
import com.lorranix.ngtv.mediateka.ui.program_detail.ProgramDetailContract.Presenter;
import com.lorranix.ngtv.ui.channelmenu.ChannelMenuInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProgramDetailPresenterFactory implements Factory {
    private final MediatekaModule module;

    /**
     * channelMenuProvider comes first in the constructor, create(), get() and the module call. The
     * other nine providers keep one fixed order across all four.
     */
    private final Provider<ChannelMenuInteractor> channelMenuProvider;

    /**
     * Several fields are named after a role other than the type they hold. This one holds
     * EpgContract.EpgRepository, commonProvider a SchedulerProvider, schedulerProvider a ResourceProvider,
     * apiProvider a MediatekaService, daoProvider a WatchedMeRepository and repositoryProvider a
     * MediatekaInteractor. Wire by the type, not the name.
     */
    private final Provider<EpgContract.EpgRepository> contractProvider;

    private final Provider<SchedulerProvider> commonProvider;

    private final Provider<ResourceProvider> schedulerProvider;

    private final Provider<CatchUpManager> catchupProvider;

    private final Provider<PlaybackNavigatorContract> navigationProvider;

    private final Provider<AppAnalytics> analyticsProvider;

    /**
     * This MediatekaProgramsLoader is imported from the mediateka.data.service package, not the
     * MediatekaContract interface that MediatekaNavigatorFactory produces. The graph therefore
     * needs a binding for this service-package type.
     */
    private final Provider<MediatekaProgramsLoader> apiProvider;

    private final Provider<WatchedMeRepository> daoProvider;

    private final Provider<MediatekaInteractor> repositoryProvider;

    public ProgramDetailPresenterFactory(MediatekaModule module,
                                         Provider<ChannelMenuInteractor> channelMenuProvider,
                                         Provider<EpgContract.EpgRepository> contractProvider,
                                         Provider<SchedulerProvider> commonProvider,
                                         Provider<ResourceProvider> schedulerProvider,
                                         Provider<CatchUpManager> catchupProvider,
                                         Provider<PlaybackNavigatorContract> navigationProvider,
                                         Provider<AppAnalytics> analyticsProvider,
                                         Provider<MediatekaProgramsLoader> apiProvider,
                                         Provider<WatchedMeRepository> daoProvider,
                                         Provider<MediatekaInteractor> repositoryProvider) {
        this.module = module;
        this.channelMenuProvider = channelMenuProvider;
        this.contractProvider = contractProvider;
        this.commonProvider = commonProvider;
        this.schedulerProvider = schedulerProvider;
        this.catchupProvider = catchupProvider;
        this.navigationProvider = navigationProvider;
        this.analyticsProvider = analyticsProvider;
        this.apiProvider = apiProvider;
        this.daoProvider = daoProvider;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public Presenter get() {
        // All ten dependency types differ, so swapping two arguments fails to compile. Providers
        // are resolved left to right: the EPG repository and scheduler come before the catch-up
        // manager, navigator and analytics, and the interactor is requested last. An exception
        // stops the remaining lookups.
        return provideInfoTelecastMediatekaPresenter(module, channelMenuProvider.get(), contractProvider.get(),
                commonProvider.get(), schedulerProvider.get(), catchupProvider.get(), navigationProvider.get(),
                analyticsProvider.get(), apiProvider.get(), daoProvider.get(), repositoryProvider.get());
    }

    public static ProgramDetailPresenterFactory create(MediatekaModule module,
                                                       Provider<ChannelMenuInteractor> channelMenuProvider,
                                                       Provider<EpgContract.EpgRepository> contractProvider,
                                                       Provider<SchedulerProvider> commonProvider,
                                                       Provider<ResourceProvider> schedulerProvider,
                                                       Provider<CatchUpManager> catchupProvider,
                                                       Provider<PlaybackNavigatorContract> navigationProvider,
                                                       Provider<AppAnalytics> analyticsProvider,
                                                       Provider<MediatekaProgramsLoader> apiProvider,
                                                       Provider<WatchedMeRepository> daoProvider,
                                                       Provider<MediatekaInteractor> repositoryProvider) {
        // create() only calls the constructor, and each call returns a new factory that shares the
        // given providers.
        return new ProgramDetailPresenterFactory(module, channelMenuProvider, contractProvider, commonProvider,
                schedulerProvider, catchupProvider, navigationProvider, analyticsProvider, apiProvider, daoProvider,
                repositoryProvider);
    }

    /**
     * Parameter names mirror the field roles: scheduler is the ResourceProvider, api the
     * MediatekaProgramsLoader and dao the WatchedMeRepository. Values reach the module unchanged
     * and in the same order, and none of them is null-checked here.
     */
    public static Presenter provideInfoTelecastMediatekaPresenter(
            MediatekaModule instance,
            ChannelMenuInteractor channelMenu,
            EpgContract.EpgRepository contract,
            SchedulerProvider common,
            ResourceProvider scheduler,
            CatchUpManager catchup,
            PlaybackNavigatorContract navigation,
            AppAnalytics analytics,
            MediatekaProgramsLoader api,
            WatchedMeRepository dao, MediatekaInteractor repository) {
        // The null check covers only the presenter the module returns. A null Presenter throws
        // NullPointerException with this message instead of being handed to the caller.
        return Preconditions.checkNotNull(
                instance.provideInfoTelecastMediatekaPresenter(channelMenu, contract, common, scheduler, catchup, navigation,
                        analytics, api, dao, repository),
                "Cannot return null from a non-@Nullable @Provides method");
    }

}
