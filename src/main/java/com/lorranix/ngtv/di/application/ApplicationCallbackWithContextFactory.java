/*
 * Supplies a Function0<Unit> from AppModule.provideLoggerHelper, which needs both the Application
 * and an AppConfig. On each get(), each of these is pulled from its own Provider.
 */
package com.lorranix.ngtv.di.application;

import android.app.Application;

import com.lorranix.ngtv.AppConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ApplicationCallbackWithContextFactory implements Factory<Function0<Unit>> {
    private AppModule module;

    private Provider<Application> applicationProvider;

    private Provider<AppConfig> appProvider;

    public ApplicationCallbackWithContextFactory(AppModule module, Provider<Application> applicationProvider, Provider<AppConfig> appProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
        this.appProvider = appProvider;
    }

    @Override
    public Function0<Unit> get() {
        // Java evaluates arguments left to right, so the Application provider is called before the
        // AppConfig provider.
        return provideApplicationCallbackWithContext(module, applicationProvider.get(), appProvider.get());
    }

    public static Function0<Unit> provideApplicationCallbackWithContext(AppModule instance, Application app, AppConfig appConfig) {
        // The null check turns a null function from the module into a NullPointerException with
        // this message. The function itself is not invoked here.
        return Preconditions.checkNotNull(instance.provideLoggerHelper(app, appConfig), "Cannot return null from a non-@Nullable @Provides method");
    }
}
