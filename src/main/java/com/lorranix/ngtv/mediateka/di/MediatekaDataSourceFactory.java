/*
 * Builds the WatchedMeRepository that MediatekaRepositoryFactory, MediatekaUseCaseFactory and
 * ProgramDetailPresenterFactory take in, by handing an AppDatabase to
 * MediatekaModule.provideWatchedMeRepository. get() resolves the database provider and calls the
 * static provideDataSource, which also serves callers that already hold both arguments.
 */
package com.lorranix.ngtv.mediateka.di;

import com.lorranix.ngtv.data.database.db.AppDatabase;
import com.lorranix.ngtv.mediateka.MediatekaContract.WatchedMeRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MediatekaDataSourceFactory implements
        Factory<WatchedMeRepository> {
    private final MediatekaModule module;

    private final Provider<AppDatabase> databaseProvider;

    public MediatekaDataSourceFactory(MediatekaModule module,
                                      Provider<AppDatabase> databaseProvider) {
        this.module = module;
        this.databaseProvider = databaseProvider;
    }

    @Override
    public WatchedMeRepository get() {
        // The AppDatabase provider is asked again on every call, and nothing is cached in this
        // class.
        return provideDataSource(module, databaseProvider.get());
    }

    public static MediatekaDataSourceFactory create(MediatekaModule module,
                                                    Provider<AppDatabase> databaseProvider) {
        return new MediatekaDataSourceFactory(module, databaseProvider);
    }

    public static WatchedMeRepository provideDataSource(MediatekaModule instance, AppDatabase database) {
        // A null result from the module raises a NullPointerException carrying this message
        // instead of being returned.
        return Preconditions.checkNotNull(instance.provideWatchedMeRepository(database),
                "Cannot return null from a non-@Nullable @Provides method");
    }

}
