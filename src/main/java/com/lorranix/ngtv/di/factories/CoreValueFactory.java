/*
 * Builds a SessionManager by calling AppModule.provideSessionManager with an AuthConfig, a
 * SchedulerProvider and a PreferenceStore, each read from its own provider at call time. create is
 * a static shortcut for the constructor, and provideValue is the static step that calls the module
 * and turns a null result into a NullPointerException. Each get() goes through createValue, so the
 * providers are queried and the module is called again every time.
 */
package com.lorranix.ngtv.di.factories;

import com.lorranix.common.SchedulerProvider;
import com.lorranix.common.persistence.PreferenceStore;
import com.lorranix.core.AuthConfig;
import com.lorranix.core.SessionManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CoreValueFactory implements Factory {
    private final AppModule module;

    private final Provider<AuthConfig> coreProvider;

    /**
     * Supplies the SchedulerProvider, whatever the field name suggests.
     */
    private final Provider<SchedulerProvider> preferencesProvider;

    /**
     * Supplies the PreferenceStore passed to the module as the repository argument.
     */
    private final Provider<PreferenceStore> repositoryProvider;

    public CoreValueFactory(
            AppModule module,
            Provider<AuthConfig> coreProvider,
            Provider<SchedulerProvider> preferencesProvider,
            Provider<PreferenceStore> repositoryProvider) {
        this.module = module;
        this.coreProvider = coreProvider;
        this.preferencesProvider = preferencesProvider;
        this.repositoryProvider = repositoryProvider;
    }

    public SessionManager createValue() {
        // Providers are read in provideValue's parameter order: AuthConfig, then
        // SchedulerProvider, then PreferenceStore.
        return provideValue(this.module, this.coreProvider.get(), this.preferencesProvider.get(), this.repositoryProvider.get());
    }

    public static CoreValueFactory create(AppModule module,
                                          Provider<AuthConfig> coreProvider,
                                          Provider<SchedulerProvider> preferencesProvider,
                                          Provider<PreferenceStore> repositoryProvider) {
        return new CoreValueFactory(module, coreProvider, preferencesProvider, repositoryProvider);
    }

    public static SessionManager provideValue(AppModule instance, AuthConfig core, SchedulerProvider schedulers, PreferenceStore repository) {
        return Preconditions.checkNotNull(instance.provideSessionManager(core, schedulers, repository), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Object get() {
        return this.createValue();
    }
}
