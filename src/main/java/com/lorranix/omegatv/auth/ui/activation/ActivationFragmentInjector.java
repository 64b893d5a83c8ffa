/*
 * Static setters that write a ViewModelProvider.Factory and an AuthConfig straight into
 * ActivationFragment fields; injectNavigator sets viewModelFactory.
 */
package com.lorranix.omegatv.auth.ui.activation;

import androidx.lifecycle.ViewModelProvider;

import com.lorranix.core.AuthConfig;

public final class ActivationFragmentInjector {
  public static void injectNavigator(ActivationFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectAuthConfig(ActivationFragment instance, AuthConfig authConfig) {
    instance.authConfig = authConfig;
  }
}
