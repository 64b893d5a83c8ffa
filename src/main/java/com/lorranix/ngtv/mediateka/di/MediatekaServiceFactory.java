/*
 * Builds the MediatekaClient that MediatekaNavigatorFactory consumes, by passing an OkHttpClient
 * and a SessionManager to MediatekaModule.provideMediatekaClient. get() resolves both providers on
 * every call and delegates to the static provideMediatekaClient. That method converts a null
 * module result into a NullPointerException.
 */
package com.lorranix.ngtv.mediateka.di;

import com.lorranix.core.SessionManager;
import com.lorranix.ngtv.mediateka.data.service.MediatekaClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class MediatekaServiceFactory implements Factory {
    private final MediatekaModule module;

    private final Provider<OkHttpClient> okHttpClientProvider;

    /**
     * coreProvider yields the SessionManager, and the constructor and create() take it second,
     * after the OkHttpClient provider.
     */
    private final Provider<SessionManager> coreProvider;

    public MediatekaServiceFactory(MediatekaModule module,
                                   Provider<OkHttpClient> okHttpClientProvider,
                                   Provider<SessionManager> coreProvider) {
        this.module = module;
        this.okHttpClientProvider = okHttpClientProvider;
        this.coreProvider = coreProvider;
    }

    @Override
    public MediatekaClient get() {
        // Both providers are resolved on each call. Whether one OkHttpClient is shared across calls depends
        // on how okHttpClientProvider is scoped.
        return provideMediatekaClient(module, okHttpClientProvider.get(), coreProvider.get());
    }

    public static MediatekaServiceFactory create(MediatekaModule module,
                                                 Provider<OkHttpClient> okHttpClientProvider,
                                                 Provider<SessionManager> coreProvider) {
        return new MediatekaServiceFactory(module, okHttpClientProvider, coreProvider);
    }

    /**
     * Callers that already hold an OkHttpClient and a SessionManager can call this directly and
     * skip the providers. The argument order matches the module method.
     */
    public static MediatekaClient provideMediatekaClient(MediatekaModule instance, OkHttpClient httpClient, SessionManager core) {
        return Preconditions.checkNotNull(instance.provideMediatekaClient(httpClient, core),
                "Cannot return null from a non-@Nullable @Provides method");
    }

}
