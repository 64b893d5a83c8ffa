/*
 * Supplies MonitoringManager by handing a Context from its Provider to
 * AppModule.provideMonitoring. The static method here has the same name but takes the module as
 * its first argument.
 */
package com.lorranix.ngtv.di.application;

import android.content.Context;

import com.lorranix.ngtv.misc.monitoring.MonitoringManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies MonitoringManager from AppModule.provideMonitoringManager and a Context. KeyEventManagerFactory
 * takes this type as input.
 */
public final class MonitoringFactory implements Factory<MonitoringManager> {
    private final AppModule module;

    private final Provider<Context> contextProvider;

    public MonitoringFactory(AppModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public MonitoringManager get() {
        // No MonitoringManager is stored, so each get() requests a Context and calls the module
        // again.
        return provideMonitoring(module, contextProvider.get());
    }

    public static MonitoringFactory create(AppModule module, Provider<Context> contextProvider) {
        return new MonitoringFactory(module, contextProvider);
    }

    public static MonitoringManager provideMonitoring(AppModule instance, Context context) {
        // Delegates to the module's one-argument provideMonitoring. A null result throws
        // NullPointerException with this message.
        return Preconditions.checkNotNull(instance.provideMonitoring(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
