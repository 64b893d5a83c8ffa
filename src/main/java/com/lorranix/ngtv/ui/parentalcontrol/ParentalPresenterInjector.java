/*
 * Assigns the presenter to the dialog's package-visible field, completing its injection.
 */
package com.lorranix.ngtv.ui.parentalcontrol;

public final class ParentalPresenterInjector {
    public static void injectPresenter(ParentalDialogFragment instance, ParentalContract.Presenter presenter) {
        instance.presenter = presenter;
    }
}
