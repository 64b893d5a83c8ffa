package com.lorranix.ngtv.di.application;

import com.lorranix.ngtv.contracts.DrawerView;
import com.lorranix.ngtv.contracts.StoragePreferences;
import com.lorranix.ngtv.contracts.SettingsView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Produces DrawerView from a SettingsView and StoragePreferences: firstProvider supplies the
 * SettingsView and secondProvider the StoragePreferences. InternalUpdateFactory takes DrawerView
 * as input.
 */
public final class InternalUpdateContractFactory implements Factory<DrawerView> {
    private final AppModule module;

    private final Provider<SettingsView> firstProvider;

    private final Provider<StoragePreferences> secondProvider;

    public InternalUpdateContractFactory(AppModule module,
                                         Provider<SettingsView> firstProvider, Provider<StoragePreferences> secondProvider) {
        this.module = module;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    /**
     * On every call the SettingsView is requested before the StoragePreferences.
     */
    @Override
    public DrawerView get() {
        return provideInternalUpdateContract(module, firstProvider.get(), secondProvider.get());
    }

    public static InternalUpdateContractFactory create(AppModule module, Provider<SettingsView> firstProvider,
                                                       Provider<StoragePreferences> secondProvider) {
        return new InternalUpdateContractFactory(module, firstProvider, secondProvider);
    }

    /**
     * The module receives the settings view first and the storage preferences second. A null
     * result from it throws NullPointerException.
     */
    public static DrawerView provideInternalUpdateContract(AppModule instance,
                                                           SettingsView settingsView,
                                                           StoragePreferences storageCache) {
        return Preconditions.checkNotNull(instance.provideDrawerView(settingsView, storageCache), "Cannot return null from a non-@Nullable @Provides method");
    }
}
