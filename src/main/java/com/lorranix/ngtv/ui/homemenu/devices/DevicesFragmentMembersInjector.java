/*
 * Assigns the view-model factory to DevicesFragment's field; it must run before the fragment reads
 * that field.
 */
package com.lorranix.ngtv.ui.homemenu.devices;

import androidx.lifecycle.ViewModelProvider;

public final class DevicesFragmentMembersInjector {
  public static void injectViewModelFactory(DevicesFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
