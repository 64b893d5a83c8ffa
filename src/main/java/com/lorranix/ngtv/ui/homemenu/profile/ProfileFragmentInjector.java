/*
 * Copies a supplied ViewModelProvider.Factory into the viewModelFactory field of a given
 * ProfileFragment.
 */
package com.lorranix.ngtv.ui.homemenu.profile;

import androidx.lifecycle.ViewModelProvider;

public final class ProfileFragmentInjector {

    public static void injectViewModelFactory(ProfileFragment target, ViewModelProvider.Factory viewModelFactory) {
        target.viewModelFactory = viewModelFactory;
    }
}
