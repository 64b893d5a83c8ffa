/*
 * Builds the MediatekaInteractor used by MediatekaPortFactory, MediatekaViewFactory and
 * ProgramDetailPresenterFactory. It combines a ProgramsItemsHolder from MediatekaUseCaseFactory, a
 * WatchedMeRepository from MediatekaDataSourceFactory and a SchedulerProvider. get() resolves the
 * three providers and calls the static provideMediatekaInteractor, which invokes
 * MediatekaModule.provideMediatekaInteractor and throws if it returns null.
 */
package com.lorranix.ngtv.mediateka.di;

import com.lorranix.common.SchedulerProvider;
import com.lorranix.ngtv.mediateka.MediatekaContract.MediatekaInteractor;
import com.lorranix.ngtv.mediateka.MediatekaContract.ProgramsItemsHolder;
import com.lorranix.ngtv.mediateka.MediatekaContract.WatchedMeRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MediatekaRepositoryFactory implements Factory {
    private final MediatekaModule module;

    /**
     * The names do not match the types: repositoryProvider supplies the ProgramsItemsHolder and
     * daoProvider the WatchedMeRepository.
     */
    private final Provider<ProgramsItemsHolder> repositoryProvider;

    private final Provider<WatchedMeRepository> daoProvider;

    private final Provider<SchedulerProvider> commonProvider;

    public MediatekaRepositoryFactory(MediatekaModule module,
                                      Provider<ProgramsItemsHolder> repositoryProvider,
                                      Provider<WatchedMeRepository> daoProvider,
                                      Provider<SchedulerProvider> commonProvider) {
        this.module = module;
        this.repositoryProvider = repositoryProvider;
        this.daoProvider = daoProvider;
        this.commonProvider = commonProvider;
    }

    @Override
    public MediatekaInteractor get() {
        // The WatchedMeRepository reaches the module here and also goes into the
        // ProgramsItemsHolder, which MediatekaUseCaseFactory builds from a WatchedMeRepository
        // too. Whether both are one object depends on how that provider is scoped.
        return provideMediatekaInteractor(module, repositoryProvider.get(), daoProvider.get(), commonProvider.get());
    }

    public static MediatekaRepositoryFactory create(MediatekaModule module,
                                                    Provider<ProgramsItemsHolder> repositoryProvider,
                                                    Provider<WatchedMeRepository> daoProvider,
                                                    Provider<SchedulerProvider> commonProvider) {
        return new MediatekaRepositoryFactory(module, repositoryProvider, daoProvider, commonProvider);
    }

    public static MediatekaInteractor provideMediatekaInteractor(MediatekaModule instance,
                                                                 ProgramsItemsHolder repository, WatchedMeRepository dao, SchedulerProvider common) {
        return Preconditions.checkNotNull(instance.provideMediatekaInteractor(repository, dao, common),
                "Cannot return null from a non-@Nullable @Provides method");
    }

}
