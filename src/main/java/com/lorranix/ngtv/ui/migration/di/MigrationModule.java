package com.lorranix.ngtv.ui.migration.di;

import com.lorranix.ngtv.contracts.AuthContract;
import com.lorranix.ngtv.contracts.MigrationContract;
import com.lorranix.ngtv.data.preference.PreferencesStore;
import com.lorranix.ngtv.ui.migration.MigrationManager;

public class MigrationModule {

    /**
     * Builds a new MigrationManager on every call and exposes it as the MigrationContract.MigrationManager
     * contract.
     */
    MigrationContract.MigrationManager providePresenter(PreferencesStore preferencesStore,
                                               AuthContract.Authenticator flowPresenter){
        return new MigrationManager(preferencesStore, flowPresenter);
    }
}
