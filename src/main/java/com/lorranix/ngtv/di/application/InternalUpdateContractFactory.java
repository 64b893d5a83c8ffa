/*
 * Builds the PermissionManager for injection from a DialogManager and PermissionPreferences
 * through AppModule.providePermissionManager. The constructor and create only store the two
 * providers. get() resolves both and passes them, with the module, to the static
 * provideInternalUpdateContract, which callers holding ready values can also use. Nothing is
 * cached between calls.
 */
package com.lorranix.ngtv.di.application;

import com.lorranix.ngtv.contracts.PermissionContract;
import com.lorranix.ngtv.contracts.PreferencesContract;
import com.lorranix.ngtv.contracts.DialogsContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Produces PermissionContract.PermissionManager from a DialogsContract.DialogManager and PreferencesContract.PermissionPreferences: firstProvider supplies the
 * DialogsContract.DialogManager and secondProvider the PreferencesContract.PermissionPreferences. InternalUpdateFactory takes PermissionContract.PermissionManager
 * as input.
 */
public final class InternalUpdateContractFactory implements Factory<PermissionContract.PermissionManager> {
    private final AppModule module;

    private final Provider<DialogsContract.DialogManager> firstProvider;

    private final Provider<PreferencesContract.PermissionPreferences> secondProvider;

    /**
     * Neither provider is called here, so constructing the factory does not create its inputs.
     */
    public InternalUpdateContractFactory(AppModule module,
                                         Provider<DialogsContract.DialogManager> firstProvider, Provider<PreferencesContract.PermissionPreferences> secondProvider) {
        this.module = module;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    /**
     * On every call the DialogsContract.DialogManager is requested before the PreferencesContract.PermissionPreferences.
     */
    @Override
    public PermissionContract.PermissionManager get() {
        return provideInternalUpdateContract(module, firstProvider.get(), secondProvider.get());
    }

    public static InternalUpdateContractFactory create(AppModule module, Provider<DialogsContract.DialogManager> firstProvider,
                                                       Provider<PreferencesContract.PermissionPreferences> secondProvider) {
        return new InternalUpdateContractFactory(module, firstProvider, secondProvider);
    }

    /**
     * settingsView carries the DialogManager and storageCache the PermissionPreferences. They go
     * to providePermissionManager in that order.
     */
    public static PermissionContract.PermissionManager provideInternalUpdateContract(AppModule instance,
                                                           DialogsContract.DialogManager settingsView,
                                                           PreferencesContract.PermissionPreferences storageCache) {
        // A null PermissionManager from the module throws NullPointerException with this message.
        return Preconditions.checkNotNull(instance.providePermissionManager(settingsView, storageCache), "Cannot return null from a non-@Nullable @Provides method");
    }
}
