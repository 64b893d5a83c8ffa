/*
 * Supplies a ConnectionChecker for injection by passing a Context from its Provider to
 * AppModule.provideConnectionChecker.
 */
package com.lorranix.ngtv.di.application;

import android.content.Context;

import com.lorranix.common.android.ConnectionChecker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ConnectionCheckerFactory implements Factory<ConnectionChecker> {
    private final AppModule module;

    private final Provider<Context> contextProvider;

    public ConnectionCheckerFactory(AppModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public ConnectionChecker get() {
        // The Context is requested on each call, and nothing is kept between calls.
        return provideCommon(module, contextProvider.get());
    }

    public static ConnectionCheckerFactory create(AppModule module, Provider<Context> contextProvider) {
        return new ConnectionCheckerFactory(module, contextProvider);
    }

    /**
     * get() routes through this static method, which delegates to provideConnectionChecker. A null
     * ConnectionChecker from the module throws NullPointerException with this message.
     */
    public static ConnectionChecker provideCommon(AppModule instance, Context context) {
        return Preconditions.checkNotNull(instance.provideConnectionChecker(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
