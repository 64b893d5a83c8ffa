package com.lorranix.ngtv.di.application;

import com.lorranix.ngtv.contracts.SettingsView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies SettingsView from AppModule.provideSettingsView, which needs no inputs.
 */
public final class ContractFactory implements Factory<SettingsView> {
    private final AppModule module;

    public ContractFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public SettingsView get() {
        return provideContract(module);
    }

    public static ContractFactory create(AppModule module) {
        return new ContractFactory(module);
    }

    /**
     * A null result throws NullPointerException.
     */
    public static SettingsView provideContract(AppModule instance) {
        return Preconditions.checkNotNull(instance.provideSettingsView(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
