package com.lorranix.ngtv.ui.migration.di;

import com.lorranix.ngtv.contracts.ActivityFlow;
import com.lorranix.ngtv.contracts.Fullscreen;
import com.lorranix.ngtv.data.preference.PreferencesStore;
import com.lorranix.ngtv.ui.migration.MigrationManager;

public class MigrationModule {

    /**
     * Builds a new MigrationManager on every call and exposes it as the Fullscreen.FullscreenView
     * contract.
     */
    Fullscreen.FullscreenView providePresenter(PreferencesStore preferencesStore,
                                               ActivityFlow.Presenter flowPresenter){
        return new MigrationManager(preferencesStore, flowPresenter);
    }
}
