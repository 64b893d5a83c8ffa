/*
 * Builds a SessionMonitor by passing a SessionManager and a SchedulerProvider to
 * AppModule.provideSessionMonitor. Both inputs are fetched from their providers on each
 * createValue call, and get() runs createValue every time.
 */
package com.lorranix.ngtv.di.factories;

import com.lorranix.common.SchedulerProvider;
import com.lorranix.core.SessionManager;
import com.lorranix.core.SessionMonitor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GatewayFactory implements Factory {
    private final AppModule module;

    private final Provider<SessionManager> sessionProvider;

    /**
     * Supplies the SchedulerProvider, whatever the field name suggests.
     */
    private final Provider<SchedulerProvider> preferencesProvider;

    public GatewayFactory(AppModule module, Provider<SessionManager> sessionProvider, Provider<SchedulerProvider> preferencesProvider) {
        this.module = module;
        this.sessionProvider = sessionProvider;
        this.preferencesProvider = preferencesProvider;
    }

    public SessionMonitor createValue() {
        return provideValue(this.module, this.sessionProvider.get(), this.preferencesProvider.get());
    }

    public static GatewayFactory create(AppModule module, Provider<SessionManager> sessionProvider, Provider<SchedulerProvider> preferencesProvider) {
        return new GatewayFactory(module, sessionProvider, preferencesProvider);
    }

    /**
     * If the module returns null, checkNotNull throws NullPointerException with this message
     * instead of returning null.
     */
    public static SessionMonitor provideValue(AppModule instance, SessionManager session, SchedulerProvider schedulers) {
        return Preconditions.checkNotNull(instance.provideSessionMonitor(session, schedulers), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Typed as Object because Factory is implemented raw; the runtime value is a SessionMonitor.
     */
    @Override
    public Object get() {
        return this.createValue();
    }
}
