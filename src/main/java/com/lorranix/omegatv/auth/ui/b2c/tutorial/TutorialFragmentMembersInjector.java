/*
 * Static setters that assign a ViewModelProvider.Factory and an AppStorage directly to the
 * matching fields of a TutorialFragment, storing each argument, null included, as is.
 */
package com.lorranix.omegatv.auth.ui.b2c.tutorial;

import androidx.lifecycle.ViewModelProvider;

import com.lorranix.common.ui.AppStorage;

@SuppressWarnings({
    "cast",
    "deprecation",
    "unchecked"
})
public final class TutorialFragmentMembersInjector {
  public static void injectViewModelFactory(TutorialFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectAppStorage(TutorialFragment instance, AppStorage appStorage) {
    instance.appStorage = appStorage;
  }
}
