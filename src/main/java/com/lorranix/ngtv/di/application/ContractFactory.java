/*
 * Supplies DialogsContract.DialogManager by calling AppModule.provideDialogManager, which takes no
 * arguments, so only the module is stored.
 */
package com.lorranix.ngtv.di.application;

import com.lorranix.ngtv.contracts.DialogsContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies DialogsContract.DialogManager from AppModule.provideSettingsView, which needs no inputs.
 */
public final class ContractFactory implements Factory<DialogsContract.DialogManager> {
    private final AppModule module;

    public ContractFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public DialogsContract.DialogManager get() {
        return provideContract(module);
    }

    public static ContractFactory create(AppModule module) {
        return new ContractFactory(module);
    }

    public static DialogsContract.DialogManager provideContract(AppModule instance) {
        // InternalUpdateContractFactory takes a DialogManager as its first input. A null from the
        // module throws NullPointerException with this message.
        return Preconditions.checkNotNull(instance.provideDialogManager(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
