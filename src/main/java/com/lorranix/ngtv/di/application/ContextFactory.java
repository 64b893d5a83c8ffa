/*
 * Supplies a Context by passing the Application from its Provider to AppModule.provideContext. It
 * has the same shape as AppContextFactory but calls a different module method.
 */
package com.lorranix.ngtv.di.application;

import android.app.Application;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ContextFactory implements Factory<Context> {
    private final AppModule module;

    private final Provider<Application> applicationProvider;

    public ContextFactory(AppModule module, Provider<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public Context get() {
        // No Context is cached, so every get() fetches the Application and calls the module again.
        return provideContext(module, applicationProvider.get());
    }

    public static ContextFactory create(AppModule module, Provider<Application> applicationProvider) {
        return new ContextFactory(module, applicationProvider);
    }

    public static Context provideContext(AppModule instance, Application application) {
        // A null Context from provideContext throws NullPointerException with this message instead
        // of being handed out.
        return Preconditions.checkNotNull(instance.provideContext(application), "Cannot return null from a non-@Nullable @Provides method");
    }
}
