/*
 * Supplies ClockContract.Presenter from AppModule.provideClockPresenter, which takes no inputs, so
 * the factory holds only the module.
 */
package com.lorranix.ngtv.di.application;

import com.lorranix.ngtv.ui.clock.ClockContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ClockPresenterFactory implements Factory<ClockContract.Presenter> {
    private final AppModule module;

    public ClockPresenterFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public ClockContract.Presenter get() {
        return provideClockPresenter(module);
    }

    public static ClockPresenterFactory create(AppModule module) {
        return new ClockPresenterFactory(module);

    }

    public static ClockContract.Presenter provideClockPresenter(AppModule instance) {
        // Each get() calls the module again. A null result throws NullPointerException with this
        // message.
        return Preconditions.checkNotNull(instance.provideClockPresenter(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
