/*
 * Supplies a Context for injection by passing the Application from its Provider to
 * AppModule.provideAppContext and rejecting a null result.
 */
package com.lorranix.ngtv.di.application;

import android.app.Application;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AppContextFactory implements Factory<Context> {
    private final AppModule module;

    private final Provider<Application> applicationProvider;

    public AppContextFactory(AppModule module, Provider<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public Context get() {
        // The Application is fetched again on every get(), and this factory keeps no result
        // between calls.
        return provideAppContext(module, applicationProvider.get());
    }

    public static AppContextFactory create(AppModule module, Provider<Application> applicationProvider) {
        return new AppContextFactory(module, applicationProvider);
    }

    public static Context provideAppContext(AppModule instance, Application app) {
        // A null from provideAppContext becomes a NullPointerException with this message instead
        // of a null Context reaching dependents.
        return Preconditions.checkNotNull(instance.provideAppContext(app), "Cannot return null from a non-@Nullable @Provides method");
    }
}
