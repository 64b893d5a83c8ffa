package com.lorranix.ngtv.ui.migration.di;

import com.lorranix.ngtv.contracts.ActivityFlow;
import com.lorranix.ngtv.contracts.Fullscreen;
import com.lorranix.ngtv.data.preference.PreferencesStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MigrationPresenterFactory implements Factory<Fullscreen.FullscreenView> {
    private MigrationModule module;
    private Provider<PreferencesStore> dataProvider;
    private Provider<ActivityFlow.Presenter> settingsProvider;

    @Override
    public Fullscreen.FullscreenView get() {
        // Both providers are queried on every get(), so each call builds a fresh view from the
        // current dependencies.
        return providePresenter(module, dataProvider.get(), settingsProvider.get());
    }

    public static Fullscreen.FullscreenView providePresenter(
            MigrationModule module, PreferencesStore preferencesStore, ActivityFlow.Presenter presenter) {
        // Fails fast with an exception if the module method returns null, rather than passing null
        // to the caller.
        return Preconditions.checkNotNull(
                module.providePresenter(preferencesStore, presenter),
                "Cannot return null from a non-@Nullable @Provides method");
    }

}
