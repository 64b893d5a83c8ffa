package com.lorranix.ngtv.mediateka.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

/**
 * Has no providers. Every get() calls the module method directly, so reuse of a single OkHttpClient depends
 * on the module.
 */
public final class OkHttpClientFactory implements Factory {
    private final MediatekaModule module;

    public OkHttpClientFactory(MediatekaModule module) {
        this.module = module;
    }

    @Override
    public OkHttpClient get() {
        return proxyProvideOkHttpClient(module);
    }

    public static OkHttpClientFactory create(MediatekaModule module) {
        return new OkHttpClientFactory(module);
    }

    public static OkHttpClient proxyProvideOkHttpClient(MediatekaModule instance) {
        return Preconditions.checkNotNull(instance.provideMediatekaOkHttpClient(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

}
