/*
 * Supplies a Kotlin Function0<Unit> for injection, taken from AppModule.provideLifecycleLogger
 * with the Application from its Provider. Instances are made through the constructor.
 */
package com.lorranix.ngtv.di.application;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ApplicationActionFactory implements Factory<Function0<Unit>> {
    private AppModule module;

    private Provider<Application> applicationProvider;

    public ApplicationActionFactory(AppModule module, Provider<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public Function0<Unit> get() {
        return provideApplicationAction(module, applicationProvider.get());
    }

    public static Function0<Unit> provideApplicationAction(AppModule instance, Application app) {
        // The function is returned as a value and is not run here. A null from the module throws
        // NullPointerException with this message.
        return Preconditions.checkNotNull(instance.provideLifecycleLogger(app), "Cannot return null from a non-@Nullable @Provides method");
    }
}
