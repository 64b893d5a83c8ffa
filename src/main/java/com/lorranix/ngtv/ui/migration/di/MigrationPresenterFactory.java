/*
 * Dagger factory for a MigrationContract.MigrationManager. get pulls a PreferencesStore and an
 * Authenticator from their providers and passes them, with the module, to the static
 * providePresenter, which delegates to the module and rejects a null result.
 */
package com.lorranix.ngtv.ui.migration.di;

import com.lorranix.ngtv.contracts.AuthContract;
import com.lorranix.ngtv.contracts.MigrationContract;
import com.lorranix.ngtv.data.preference.PreferencesStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MigrationPresenterFactory implements Factory<MigrationContract.MigrationManager> {
    private MigrationModule module;
    private Provider<PreferencesStore> dataProvider;
    private Provider<AuthContract.Authenticator> settingsProvider;

    public MigrationPresenterFactory(MigrationModule module, Provider<PreferencesStore> dataProvider,
            Provider<AuthContract.Authenticator> settingsProvider) {
        this.module = module;
        this.dataProvider = dataProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public MigrationContract.MigrationManager get() {
        // Both providers are asked again on every call, and the module builds a new manager each
        // time.
        return providePresenter(module, dataProvider.get(), settingsProvider.get());
    }

    public static MigrationContract.MigrationManager providePresenter(
            MigrationModule module, PreferencesStore preferencesStore, AuthContract.Authenticator presenter) {
        // A null from the module fails here with this message instead of reaching the caller.
        return Preconditions.checkNotNull(
                module.providePresenter(preferencesStore, presenter),
                "Cannot return null from a non-@Nullable @Provides method");
    }

}
