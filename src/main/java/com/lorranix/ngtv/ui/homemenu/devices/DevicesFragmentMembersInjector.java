package com.lorranix.ngtv.ui.homemenu.devices;

import androidx.lifecycle.ae;

public final class DevicesFragmentMembersInjector {
  /**
   * Sets the fragment's viewModelFactory field, which stays null until this runs.
   */
  public static void injectViewModelFactory(DevicesFragment instance,
      ae.b viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
