/*
 * Assembles the info-telecast presenter for injection. It gathers a channels interactor, an EPG
 * repository, a scheduler provider, a resource provider, a CatchUpManager, a
 * PlaybackNavigatorContract and AppAnalytics, and passes them to
 * AppModule.provideInfoTelecastPresenter. get() resolves all seven providers and delegates to the
 * static provideChannelMenu, which also serves callers that already hold the values. create takes
 * the same parameters as the constructor. No value is cached, so each get() resolves every
 * provider again.
 */
package com.lorranix.ngtv.di.application;

import com.lorranix.common.SchedulerProvider;
import com.lorranix.common.android.ResourceProvider;
import com.lorranix.ngtv.contracts.PlaybackNavigatorContract;
import com.lorranix.ngtv.contracts.ChannelsContract;
import com.lorranix.ngtv.contracts.EpgContract;
import com.lorranix.ngtv.domain.analytics.AppAnalytics;
import com.lorranix.ngtv.domain.catchup.CatchUpManager;
import com.lorranix.ngtv.ui.channelmenu.infotelecast.InfoTelecastContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Produces InfoTelecastContract.Presenter from seven inputs. The numbered providers map to these
 * types: first is ChannelsContract.Interactor, second is EpgContract.EpgRepository, third is SchedulerProvider and
 * fourth is ResourceProvider.
 */
public final class ChannelMenuFactory implements Factory<InfoTelecastContract.Presenter> {
    private final AppModule module;

    private final Provider<ChannelsContract.Interactor> firstProvider;

    private final Provider<EpgContract.EpgRepository> secondProvider;

    private final Provider<SchedulerProvider> thirdProvider;

    private final Provider<ResourceProvider> fourthProvider;

    /**
     * Resolved fifth in get(), right after the four numbered providers.
     */
    private final Provider<CatchUpManager> catchupProvider;

    private final Provider<PlaybackNavigatorContract> contractProvider;

    private final Provider<AppAnalytics> analyticsProvider;

    /**
     * The providers are only stored here and not called, so building the factory does not create
     * any dependency yet.
     */
    public ChannelMenuFactory(AppModule module, Provider<ChannelsContract.Interactor> firstProvider,
                              Provider<EpgContract.EpgRepository> secondProvider, Provider<SchedulerProvider> thirdProvider,
                              Provider<ResourceProvider> fourthProvider, Provider<CatchUpManager> catchupProvider,
                              Provider<PlaybackNavigatorContract> contractProvider, Provider<AppAnalytics> analyticsProvider) {
        this.module = module;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
        this.catchupProvider = catchupProvider;
        this.contractProvider = contractProvider;
        this.analyticsProvider = analyticsProvider;
    }

    @Override
    public InfoTelecastContract.Presenter get() {
        // All seven providers are resolved left to right, in constructor order, before the module
        // runs. If one throws, the presenter is not built and the providers after it are not
        // called.
        return provideChannelMenu(module, firstProvider.get(), secondProvider.get(), thirdProvider.get(), fourthProvider.get(), catchupProvider.get(), contractProvider.get(), analyticsProvider.get());
    }

    public static ChannelMenuFactory create(AppModule module, Provider<ChannelsContract.Interactor> firstProvider,
                                            Provider<EpgContract.EpgRepository> secondProvider, Provider<SchedulerProvider> thirdProvider,
                                            Provider<ResourceProvider> fourthProvider, Provider<CatchUpManager> catchupProvider,
                                            Provider<PlaybackNavigatorContract> contractProvider, Provider<AppAnalytics> analyticsProvider) {
        return new ChannelMenuFactory(module, firstProvider, secondProvider, thirdProvider, fourthProvider, catchupProvider, contractProvider, analyticsProvider);
    }

    /**
     * The parameter named presenter holds the ChannelsContract.Interactor and becomes the first
     * module argument. The rest follow in the order they are declared.
     */
    public static InfoTelecastContract.Presenter provideChannelMenu(AppModule instance, ChannelsContract.Interactor presenter,
                                                                   EpgContract.EpgRepository epgRepo, SchedulerProvider schedulerProvider,
                                                                   ResourceProvider resourceProvider, CatchUpManager catchUpManager,
                                                                   PlaybackNavigatorContract playbackNavigatorContract,
                                                                   AppAnalytics analytics) {
        // Arguments reach provideInfoTelecastPresenter in the order they arrive here. A null
        // result throws NullPointerException with the message below.
        return Preconditions.checkNotNull(instance.provideInfoTelecastPresenter(presenter, epgRepo, schedulerProvider, resourceProvider,
                catchUpManager, playbackNavigatorContract, analytics),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
