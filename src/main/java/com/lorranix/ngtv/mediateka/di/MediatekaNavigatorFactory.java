/*
 * Builds the MediatekaContract.MediatekaProgramsLoader that MediatekaFeatureFactory depends on,
 * from the MediatekaClient made by MediatekaServiceFactory and an Android Context. get() resolves
 * both providers and calls the static provideMediatekaLoader. That method runs
 * MediatekaModule.provideMediatekaLoader and turns a null result into a NullPointerException.
 */
package com.lorranix.ngtv.mediateka.di;

import android.content.Context;

import com.lorranix.ngtv.mediateka.MediatekaContract.MediatekaProgramsLoader;
import com.lorranix.ngtv.mediateka.data.service.MediatekaClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MediatekaNavigatorFactory implements Factory {
    private final MediatekaModule module;

    private final Provider<MediatekaClient> serviceProvider;

    private final Provider<Context> contextProvider;

    public MediatekaNavigatorFactory(MediatekaModule module,
                                     Provider<MediatekaClient> serviceProvider,
                                     Provider<Context> contextProvider) {
        this.module = module;
        this.serviceProvider = serviceProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public MediatekaProgramsLoader get() {
        // serviceProvider is resolved before contextProvider because Java evaluates arguments left
        // to right, so a failure while building the client stops the Context lookup.
        return provideMediatekaLoader(module, serviceProvider.get(), contextProvider.get());
    }

    public static MediatekaNavigatorFactory create(MediatekaModule module,
                                                   Provider<MediatekaClient> serviceProvider,
                                                   Provider<Context> contextProvider) {
        return new MediatekaNavigatorFactory(module, serviceProvider, contextProvider);
    }

    public static MediatekaProgramsLoader provideMediatekaLoader(MediatekaModule instance, MediatekaClient service,
                                                                 Context context) {
        return Preconditions.checkNotNull(instance.provideMediatekaLoader(service, context),
                "Cannot return null from a non-@Nullable @Provides method");
    }

}
