/*
 * Builds the ProgramsRepository consumed by MediatekaUseCaseFactory from a
 * MediatekaProgramsLoader, a ChannelsContract.Interactor, an Android Context and an AppStorage.
 * MediatekaNavigatorFactory produces the MediatekaProgramsLoader. get() pulls one value from each
 * of the four providers and forwards them, with the module, to the static provideMediatekaFeature.
 * That method calls MediatekaModule.provideMediatekaRepository and rejects a null result. create()
 * only wraps the constructor, so each call yields a separate factory.
 */
package com.lorranix.ngtv.mediateka.di;

import android.content.Context;

import com.lorranix.common.ui.AppStorage;
import com.lorranix.ngtv.contracts.ChannelsContract;
import com.lorranix.ngtv.mediateka.MediatekaContract.MediatekaProgramsLoader;
import com.lorranix.ngtv.mediateka.MediatekaContract.ProgramsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MediatekaFeatureFactory implements Factory {
    private final MediatekaModule module;

    private final Provider<MediatekaProgramsLoader> navigatorProvider;

    /**
     * Holds ChannelsContract.Interactor despite its name. navigatorProvider holds MediatekaProgramsLoader
     * and uiSchedulerProvider holds AppStorage.
     */
    private final Provider<ChannelsContract.Interactor> resourceProvider;

    private final Provider<Context> contextProvider;

    private final Provider<AppStorage> uiSchedulerProvider;

    public MediatekaFeatureFactory(MediatekaModule module,
                                   Provider<MediatekaProgramsLoader> navigatorProvider,
                                   Provider<ChannelsContract.Interactor> resourceProvider,
                                   Provider<Context> contextProvider,
                                   Provider<AppStorage> uiSchedulerProvider) {
        this.module = module;
        this.navigatorProvider = navigatorProvider;
        this.resourceProvider = resourceProvider;
        this.contextProvider = contextProvider;
        this.uiSchedulerProvider = uiSchedulerProvider;
    }

    @Override
    public ProgramsRepository get() {
        // Providers are resolved left to right in argument order, and if one throws, the later
        // ones are not asked and no repository is built.
        return provideMediatekaFeature(module, navigatorProvider.get(), resourceProvider.get(), contextProvider.get(),
                uiSchedulerProvider.get());
    }

    public static MediatekaFeatureFactory create(MediatekaModule module,
                                                 Provider<MediatekaProgramsLoader> navigatorProvider,
                                                 Provider<ChannelsContract.Interactor> resourceProvider,
                                                 Provider<Context> contextProvider,
                                                 Provider<AppStorage> uiSchedulerProvider) {
        return new MediatekaFeatureFactory(module, navigatorProvider, resourceProvider, contextProvider,
                uiSchedulerProvider);
    }

    /**
     * Parameter names follow roles, not types: channelListPresenter carries the
     * ChannelsContract.Interactor and uiScheduler the AppStorage. Arguments reach
     * provideMediatekaRepository in the order they arrive. Their values are not null-checked here;
     * only the module's result is.
     */
    public static ProgramsRepository provideMediatekaFeature(MediatekaModule instance,
                                                             MediatekaProgramsLoader mediatekaLoader, ChannelsContract.Interactor channelListPresenter, Context context,
                                                             AppStorage uiScheduler) {
        return Preconditions.checkNotNull(
                instance.provideMediatekaRepository(mediatekaLoader, channelListPresenter, context, uiScheduler),
                "Cannot return null from a non-@Nullable @Provides method");
    }

}
