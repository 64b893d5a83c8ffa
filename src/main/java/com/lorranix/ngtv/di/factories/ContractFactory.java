/*
 * Holds one ContractModule from construction and builds the Authenticator through the static
 * provideValue, which needs no other inputs.
 */
package com.lorranix.ngtv.di.factories;

import com.lorranix.ngtv.contracts.AuthContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Produces an AuthContract.Authenticator from providePresenter on each get(). A null result throws
 * NullPointerException.
 */
public final class ContractFactory implements Factory {

    private ContractModule module;

    public ContractFactory(ContractModule module) {
        this.module = module;
    }

    public AuthContract.Authenticator createValue() {
        return provideValue(this.module);
    }

    public static AuthContract.Authenticator provideValue(ContractModule instance) {
        return Preconditions.checkNotNull(instance.providePresenter(), "Cannot return null from a non-@Nullable @Provides method");
    }


    /**
     * Typed as Object because Factory is implemented raw; the runtime value is an
     * AuthContract.Authenticator.
     */
    @Override
    public Object get() {
        return this.createValue();
    }
}
