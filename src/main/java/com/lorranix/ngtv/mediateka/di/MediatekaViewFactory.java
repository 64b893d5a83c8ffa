/*
 * Builds the MediatekaViewPresenter from eight dependencies: the MediatekaInteractor from
 * MediatekaRepositoryFactory and the DialogManager2 from MediatekaManagerFactory, plus a
 * ChannelMenuInteractor, SchedulerProvider, FeaturesManager, ResourceProvider, AppStorage and
 * Android Context. get() resolves every provider once per call and passes the values to the static
 * provideMediatekaPresenterLand. That method calls the module method of the same name and throws a
 * NullPointerException if it returns null. It shares most inputs with MediatekaPortFactory and
 * adds the FeaturesManager and Context.
 */
package com.lorranix.ngtv.mediateka.di;

import android.content.Context;

import com.lorranix.common.SchedulerProvider;
import com.lorranix.common.android.ResourceProvider;
import com.lorranix.common.ui.AppStorage;
import com.lorranix.ngtv.mediateka.MediatekaContract.DialogManager2;
import com.lorranix.ngtv.mediateka.MediatekaContract.MediatekaInteractor;
import com.lorranix.ngtv.mediateka.ui.MediatekaViewPresenter;
import com.lorranix.ngtv.misc.features.FeaturesManager;
import com.lorranix.ngtv.ui.channelmenu.ChannelMenuInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MediatekaViewFactory implements Factory {
    private final MediatekaModule module;

    /**
     * The constructor, create() and the static method all list dependencies in the same order,
     * starting with channelMenuProvider. MediatekaPortFactory starts with the interactor instead.
     */
    private final Provider<ChannelMenuInteractor> channelMenuProvider;

    private final Provider<SchedulerProvider> commonProvider;

    private final Provider<MediatekaInteractor> repositoryProvider;

    /**
     * Named for an image loader but holds a FeaturesManager. Likewise, presenterProvider holds the
     * DialogManager2, schedulerProvider the ResourceProvider, uiSchedulerProvider the AppStorage
     * and repositoryProvider the MediatekaInteractor.
     */
    private final Provider<FeaturesManager> imageLoaderProvider;

    private final Provider<DialogManager2> presenterProvider;

    private final Provider<ResourceProvider> schedulerProvider;

    private final Provider<AppStorage> uiSchedulerProvider;

    private final Provider<Context> contextProvider;

    public MediatekaViewFactory(MediatekaModule module,
                                Provider<ChannelMenuInteractor> channelMenuProvider,
                                Provider<SchedulerProvider> commonProvider,
                                Provider<MediatekaInteractor> repositoryProvider,
                                Provider<FeaturesManager> imageLoaderProvider,
                                Provider<DialogManager2> presenterProvider,
                                Provider<ResourceProvider> schedulerProvider,
                                Provider<AppStorage> uiSchedulerProvider,
                                Provider<Context> contextProvider) {
        this.module = module;
        this.channelMenuProvider = channelMenuProvider;
        this.commonProvider = commonProvider;
        this.repositoryProvider = repositoryProvider;
        this.imageLoaderProvider = imageLoaderProvider;
        this.presenterProvider = presenterProvider;
        this.schedulerProvider = schedulerProvider;
        this.uiSchedulerProvider = uiSchedulerProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public MediatekaViewPresenter get() {
        // All eight dependency types differ, so a misordered argument fails to compile. Providers
        // are queried left to right, and if one throws, those after it are never asked and no
        // presenter is built.
        return provideMediatekaPresenterLand(module, channelMenuProvider.get(), commonProvider.get(),
                repositoryProvider.get(), imageLoaderProvider.get(), presenterProvider.get(), schedulerProvider.get(),
                uiSchedulerProvider.get(), contextProvider.get());
    }

    public static MediatekaViewFactory create(MediatekaModule module,
                                              Provider<ChannelMenuInteractor> channelMenuProvider,
                                              Provider<SchedulerProvider> commonProvider,
                                              Provider<MediatekaInteractor> repositoryProvider,
                                              Provider<FeaturesManager> imageLoaderProvider,
                                              Provider<DialogManager2> presenterProvider,
                                              Provider<ResourceProvider> schedulerProvider,
                                              Provider<AppStorage> uiSchedulerProvider,
                                              Provider<Context> contextProvider) {
        return new MediatekaViewFactory(module, channelMenuProvider, commonProvider, repositoryProvider,
                imageLoaderProvider, presenterProvider, schedulerProvider, uiSchedulerProvider, contextProvider);
    }

    /**
     * The method name ends in Land while the type is MediatekaViewPresenter. The module method
     * carries the same name, so renaming one means renaming the other. Only the returned presenter
     * is null-checked; the eight inputs pass through as given.
     */
    public static MediatekaViewPresenter provideMediatekaPresenterLand(MediatekaModule instance,
                                                                       ChannelMenuInteractor channelMenu, SchedulerProvider common, MediatekaInteractor repository,
                                                                       FeaturesManager imageLoader, DialogManager2 presenter, ResourceProvider scheduler, AppStorage uiScheduler,
                                                                       Context context) {
        return Preconditions.checkNotNull(instance.provideMediatekaPresenterLand(channelMenu, common, repository, imageLoader, presenter,
                scheduler, uiScheduler, context), "Cannot return null from a non-@Nullable @Provides method");
    }

}
