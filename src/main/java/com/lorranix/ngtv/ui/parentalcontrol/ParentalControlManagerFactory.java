/*
 * Factory producing a ParentalControl.ParentalControlManager from password preferences and
 * analytics. get resolves both providers on each call and passes them, with the module, to the
 * static provideParentalControlManager, which delegates to the module and throws if it returns
 * null. The static create method only wraps the constructor, for callers that hold the module and
 * providers.
 */
package com.lorranix.ngtv.ui.parentalcontrol;

import com.lorranix.ngtv.contracts.PreferencesContract;
import com.lorranix.ngtv.contracts.ParentalControl;
import com.lorranix.ngtv.domain.analytics.AppAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ParentalControlManagerFactory implements Factory<ParentalControl.ParentalControlManager> {
    private final ParentalControlModule module;
    private final Provider<PreferencesContract.PasswordPreferences> settingsProvider;
    private final Provider<AppAnalytics> analyticsProvider;

    public ParentalControlManagerFactory(ParentalControlModule module,
                                         Provider<PreferencesContract.PasswordPreferences> settingsProvider,
                                         Provider<AppAnalytics> analyticsProvider) {
        this.module = module;
        this.settingsProvider = settingsProvider;
        this.analyticsProvider = analyticsProvider;
    }

    @Override
    public ParentalControl.ParentalControlManager get() {
        // Providers are resolved on every get, so whether the same settings or analytics object is
        // reused depends on how those providers are scoped.
        return provideParentalControlManager(module, settingsProvider.get(), analyticsProvider.get());
    }

    public static ParentalControlManagerFactory create(ParentalControlModule module,
                                                       Provider<PreferencesContract.PasswordPreferences> settingsProvider,
                                                       Provider<AppAnalytics> analyticsProvider) {
        return new ParentalControlManagerFactory(module, settingsProvider, analyticsProvider);
    }

    public static ParentalControl.ParentalControlManager provideParentalControlManager(
            ParentalControlModule module, PreferencesContract.PasswordPreferences settings,
            AppAnalytics analytics) {
        // A null from the module fails here with this message instead of reaching the caller.
        return Preconditions.checkNotNull(
                module.provideParentalControlManager(settings, analytics),
                "Cannot return null from a non-@Nullable @Provides method");
    }

}
