/*
 * Factory producing the dialog's ParentalContract.Presenter. get resolves a ParentalControlManager
 * from its provider and passes it, with the module, to the static providePresenter. That method
 * calls the module's providePermissionsPresenter and throws if it returns null, while create only
 * wraps the constructor.
 */
package com.lorranix.ngtv.ui.parentalcontrol;

import com.lorranix.ngtv.contracts.ParentalControl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ParentalPresenterFactory implements Factory<ParentalContract.Presenter> {
    private final ParentalControlModule module;
    private final Provider<ParentalControl.ParentalControlManager> managerProvider;

    public ParentalPresenterFactory(ParentalControlModule module, Provider<ParentalControl.ParentalControlManager> managerProvider) {
        this.module = module;
        this.managerProvider = managerProvider;
    }

    @Override
    public ParentalContract.Presenter get() {
        // A manager is requested on every get, so whether presenters share one follows that
        // provider's scoping.
        return providePresenter(module, managerProvider.get());
    }

    public static ParentalPresenterFactory create(ParentalControlModule module, Provider<ParentalControl.ParentalControlManager> managerProvider) {
        return new ParentalPresenterFactory(module, managerProvider);
    }

    public static ParentalContract.Presenter providePresenter(ParentalControlModule module, ParentalControl.ParentalControlManager manager) {
        return Preconditions.checkNotNull(
                module.providePermissionsPresenter(manager),
                "Cannot return null from a non-@Nullable @Provides method");
    }

}
