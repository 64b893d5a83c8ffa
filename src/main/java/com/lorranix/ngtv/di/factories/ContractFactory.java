package com.lorranix.ngtv.di.factories;

import com.lorranix.ngtv.contracts.ActivityFlow;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Produces an ActivityFlow.Presenter from providePresenter on each get(). A null result throws
 * NullPointerException.
 */
public final class ContractFactory implements Factory {

    private ContractModule module;

    public ActivityFlow.Presenter createValue() {
        return provideValue(this.module);
    }

    public static ActivityFlow.Presenter provideValue(ContractModule instance) {
        return Preconditions.checkNotNull(instance.providePresenter(), "Cannot return null from a non-@Nullable @Provides method");
    }


    @Override
    public Object get() {
        return this.createValue();
    }
}
