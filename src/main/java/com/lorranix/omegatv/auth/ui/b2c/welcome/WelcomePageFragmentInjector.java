/*
 * Sets a WelcomePageFragment's view model factory by writing the given value straight into the
 * fragment's field.
 */
package com.lorranix.omegatv.auth.ui.b2c.welcome;

import androidx.lifecycle.ViewModelProvider;

public final class WelcomePageFragmentInjector {
  public static void injectViewModelFactory(WelcomePageFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
