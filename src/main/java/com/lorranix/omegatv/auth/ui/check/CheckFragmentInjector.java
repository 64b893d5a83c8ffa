/*
 * Fills a CheckFragment's view model factory, app storage and auth config fields, each through its
 * own static call that writes the field directly.
 */
package com.lorranix.omegatv.auth.ui.check;

import androidx.lifecycle.ViewModelProvider;

import com.lorranix.common.ui.AppStorage;
import com.lorranix.core.AuthConfig;

/**
 * The three calls do not depend on each other, so they can run in any order.
 */
public final class CheckFragmentInjector {
  public static void injectViewModelFactory(CheckFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectCommonUi(CheckFragment instance, AppStorage commonUi) {
    instance.appStorage = commonUi;
  }

  public static void injectCoreDependency(CheckFragment instance, AuthConfig coreDependency) {
    instance.authConfig = coreDependency;
  }
}
