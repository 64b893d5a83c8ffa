/*
 * Builds the MediatekaPortUi presenter from six dependencies, among them the MediatekaInteractor
 * made by MediatekaRepositoryFactory and the DialogManager2 made by MediatekaManagerFactory. get()
 * draws one value from each provider and passes them to the static provideMediatekaPresenterPort.
 * That method forwards them to the module method of the same name and rejects a null result.
 * MediatekaViewFactory builds MediatekaViewPresenter from a similar set, but this path takes no
 * Context and no FeaturesManager.
 */
package com.lorranix.ngtv.mediateka.di;

import com.lorranix.common.SchedulerProvider;
import com.lorranix.common.android.ResourceProvider;
import com.lorranix.common.ui.AppStorage;
import com.lorranix.ngtv.mediateka.MediatekaContract.DialogManager2;
import com.lorranix.ngtv.mediateka.MediatekaContract.MediatekaInteractor;
import com.lorranix.ngtv.mediateka.ui.port.MediatekaPortUi;
import com.lorranix.ngtv.ui.channelmenu.ChannelMenuInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MediatekaPortFactory implements Factory {
    private final MediatekaModule module;

    /**
     * Field names follow roles rather than types. repositoryProvider yields the
     * MediatekaInteractor, commonProvider the SchedulerProvider, presenterProvider the
     * DialogManager2, schedulerProvider the ResourceProvider and uiSchedulerProvider the
     * AppStorage. Bind by type when rewiring.
     */
    private final Provider<MediatekaInteractor> repositoryProvider;

    private final Provider<ChannelMenuInteractor> channelMenuProvider;

    private final Provider<SchedulerProvider> commonProvider;

    private final Provider<DialogManager2> presenterProvider;

    private final Provider<ResourceProvider> schedulerProvider;

    private final Provider<AppStorage> uiSchedulerProvider;

    public MediatekaPortFactory(MediatekaModule module,
                                Provider<MediatekaInteractor> repositoryProvider,
                                Provider<ChannelMenuInteractor> channelMenuProvider,
                                Provider<SchedulerProvider> commonProvider,
                                Provider<DialogManager2> presenterProvider,
                                Provider<ResourceProvider> schedulerProvider,
                                Provider<AppStorage> uiSchedulerProvider) {
        this.module = module;
        this.repositoryProvider = repositoryProvider;
        this.channelMenuProvider = channelMenuProvider;
        this.commonProvider = commonProvider;
        this.presenterProvider = presenterProvider;
        this.schedulerProvider = schedulerProvider;
        this.uiSchedulerProvider = uiSchedulerProvider;
    }

    @Override
    public MediatekaPortUi get() {
        // All six dependency types are distinct, so reordering these arguments fails to compile
        // instead of misrouting a value. Every provider is queried on each call, left to right.
        return provideMediatekaPresenterPort(module, repositoryProvider.get(), channelMenuProvider.get(),
                commonProvider.get(), presenterProvider.get(), schedulerProvider.get(), uiSchedulerProvider.get());
    }

    /**
     * create() adds nothing over the constructor, and each call returns a separate factory holding
     * the same providers.
     */
    public static MediatekaPortFactory create(MediatekaModule module,
                                              Provider<MediatekaInteractor> repositoryProvider,
                                              Provider<ChannelMenuInteractor> channelMenuProvider,
                                              Provider<SchedulerProvider> commonProvider,
                                              Provider<DialogManager2> presenterProvider,
                                              Provider<ResourceProvider> schedulerProvider,
                                              Provider<AppStorage> uiSchedulerProvider) {
        return new MediatekaPortFactory(module, repositoryProvider, channelMenuProvider, commonProvider,
                presenterProvider, schedulerProvider, uiSchedulerProvider);
    }

    /**
     * Parameter names repeat the field roles: scheduler is the ResourceProvider and uiScheduler
     * the AppStorage. Values pass through unchecked; only the module's return value is tested for
     * null.
     */
    public static MediatekaPortUi provideMediatekaPresenterPort(MediatekaModule instance,
                                                                MediatekaInteractor repository,
                                                                ChannelMenuInteractor channelMenu,
                                                                SchedulerProvider common,
                                                                DialogManager2 presenter,
                                                                ResourceProvider scheduler,
                                                                AppStorage uiScheduler) {
        return Preconditions.checkNotNull(
                instance.provideMediatekaPresenterPort(repository, channelMenu, common, presenter, scheduler, uiScheduler),
                "Cannot return null from a non-@Nullable @Provides method");
    }

}
