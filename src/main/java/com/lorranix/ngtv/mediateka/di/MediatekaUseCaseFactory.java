/*
 * Builds the ProgramsItemsHolder that MediatekaRepositoryFactory feeds into the interactor. Its
 * inputs are the ProgramsRepository made by MediatekaFeatureFactory and the WatchedMeRepository
 * made by MediatekaDataSourceFactory. get() resolves both providers and hands them to the static
 * provideProgramsHolder, which calls MediatekaModule.provideProgramsHolder and throws on a null
 * result.
 */
package com.lorranix.ngtv.mediateka.di;

import com.lorranix.ngtv.mediateka.MediatekaContract.ProgramsItemsHolder;
import com.lorranix.ngtv.mediateka.MediatekaContract.ProgramsRepository;
import com.lorranix.ngtv.mediateka.MediatekaContract.WatchedMeRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MediatekaUseCaseFactory implements Factory {
    private final MediatekaModule module;

    /**
     * featureProvider supplies the ProgramsRepository and daoProvider the WatchedMeRepository; the
     * static method names these loader and repository.
     */
    private final Provider<ProgramsRepository> featureProvider;

    private final Provider<WatchedMeRepository> daoProvider;

    public MediatekaUseCaseFactory(MediatekaModule module,
                                   Provider<ProgramsRepository> featureProvider,
                                   Provider<WatchedMeRepository> daoProvider) {
        this.module = module;
        this.featureProvider = featureProvider;
        this.daoProvider = daoProvider;
    }

    @Override
    public ProgramsItemsHolder get() {
        // featureProvider is resolved before daoProvider, so an exception from the first stops the
        // second from being requested.
        return provideProgramsHolder(module, featureProvider.get(), daoProvider.get());
    }

    public static MediatekaUseCaseFactory create(MediatekaModule module,
                                                 Provider<ProgramsRepository> featureProvider,
                                                 Provider<WatchedMeRepository> daoProvider) {
        return new MediatekaUseCaseFactory(module, featureProvider, daoProvider);
    }

    public static ProgramsItemsHolder provideProgramsHolder(MediatekaModule instance, ProgramsRepository loader,
                                                            WatchedMeRepository repository) {
        return Preconditions.checkNotNull(instance.provideProgramsHolder(loader, repository),
                "Cannot return null from a non-@Nullable @Provides method");
    }

}
