/*
 * Static helper that writes the given ViewModelProvider.Factory into a FreeExpiredFragment's
 * viewModelFactory field.
 */
package com.lorranix.omegatv.auth.ui.b2c.freeexpired;

import androidx.lifecycle.ViewModelProvider;

public final class FreeExpiredFragmentInjector {
  public static void injectViewModelFactory(FreeExpiredFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
