/*
 * Writes the given view model factory straight into an AuthHostFragment's field.
 */
package com.lorranix.omegatv.auth.ui.main;

import androidx.lifecycle.ViewModelProvider;

public final class AuthHostFragmentInjector {
  public static void injectViewModelFactory(AuthHostFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
