/*
 * Builds AppAnalytics for injection by handing a Context, a PreferencesStore and an AppConfig to
 * AnalyticsModule.provideAnalyticsLogger. Callers either use create and get, which pull each input
 * from its Provider, or call provideAnalytics directly with ready values, and both paths end in
 * the same null check.
 */
package com.lorranix.ngtv.di.application;

import android.content.Context;

import com.lorranix.ngtv.AppConfig;
import com.lorranix.ngtv.data.preference.PreferencesStore;
import com.lorranix.ngtv.domain.analytics.AppAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AnalyticsLoggerFactory implements Factory<AppAnalytics> {
    private final AnalyticsModule module;

    private final Provider<Context> contextProvider;

    private final Provider<PreferencesStore> dataProvider;

    private final Provider<AppConfig> appProvider;

    public AnalyticsLoggerFactory(AnalyticsModule module, Provider<Context> contextProvider, Provider<PreferencesStore> dataProvider,
            Provider<AppConfig> appProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.dataProvider = dataProvider;
        this.appProvider = appProvider;
    }

    @Override
    public AppAnalytics get() {
        // Java evaluates arguments left to right, so the Context provider runs first, then
        // PreferencesStore, then AppConfig. Nothing is cached, so each get() asks the module
        // again.
        return provideAnalytics(module, contextProvider.get(), dataProvider.get(), appProvider.get());
    }

    public static AnalyticsLoggerFactory create(AnalyticsModule module, Provider<Context> contextProvider, Provider<PreferencesStore> dataProvider, Provider<AppConfig> appProvider) {
        return new AnalyticsLoggerFactory(module, contextProvider, dataProvider, appProvider);
    }

    public static AppAnalytics provideAnalytics(AnalyticsModule instance, Context context, PreferencesStore dataLib, AppConfig appConfig) {
        // If the module returns null, checkNotNull throws a NullPointerException with this
        // message, so a caller never receives a null AppAnalytics.
        return Preconditions.checkNotNull(instance.provideAnalyticsLogger(context, dataLib, appConfig), "Cannot return null from a non-@Nullable @Provides method");
    }
}
