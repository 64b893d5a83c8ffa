/*
 * Supplies a Function0<Unit> for injection by asking AppModule.provideInitializerRemoteConfig for
 * it, using the Application from its Provider.
 */
package com.lorranix.ngtv.di.application;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ApplicationCallbackFactory implements Factory<Function0<Unit>> {
    private AppModule module;

    private Provider<Application> applicationProvider;

    public ApplicationCallbackFactory(AppModule module, Provider<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public Function0<Unit> get() {
        return provideApplicationCallback(module, applicationProvider.get());
    }

    public static Function0<Unit> provideApplicationCallback(AppModule instance, Application app) {
        // Only the function object is produced, and running it is left to whoever receives it. A
        // null result throws NullPointerException with this message.
        return Preconditions.checkNotNull(instance.provideInitializerRemoteConfig(app), "Cannot return null from a non-@Nullable @Provides method");
    }
}
