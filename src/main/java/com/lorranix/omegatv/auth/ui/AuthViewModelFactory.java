/*
 * Dagger-style factory for AuthViewModel. The constructor stores three providers. Each
 * newInstance() call reads each provider once and passes a ConnectionChecker, an
 * AccessTokenManager and a ResourceProvider, in that order, to a new AuthViewModel. No instance is
 * kept, and create() is a static shortcut to the constructor.
 */
package com.lorranix.omegatv.auth.ui;

import com.lorranix.common.android.ConnectionChecker;
import com.lorranix.common.android.ResourceProvider;
import com.lorranix.omegatv.auth.domain.internal.AccessTokenManager;

import dagger.internal.Factory;

public final class AuthViewModelFactory implements Factory {
  private final javax.inject.Provider<ConnectionChecker> repositoryProvider;

  private final javax.inject.Provider<AccessTokenManager> routerProvider;

  private final javax.inject.Provider<ResourceProvider> analyticsProvider;

  public AuthViewModelFactory(
      javax.inject.Provider<ConnectionChecker> repositoryProvider,
      javax.inject.Provider<AccessTokenManager> routerProvider,
      javax.inject.Provider<ResourceProvider> analyticsProvider) {
    this.repositoryProvider = repositoryProvider;
    this.routerProvider = routerProvider;
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * Factory is used raw here, so get() returns Object and callers must cast.
   */
  @Override
  public Object get() {
    return newInstance();
  }

  public AuthViewModel newInstance() {
    return new AuthViewModel(repositoryProvider.get(), routerProvider.get(), analyticsProvider.get());
  }

  public static AuthViewModelFactory create(
      javax.inject.Provider<ConnectionChecker> repositoryProvider,
      javax.inject.Provider<AccessTokenManager> routerProvider,
      javax.inject.Provider<ResourceProvider> analyticsProvider) {
    return new AuthViewModelFactory(repositoryProvider, routerProvider, analyticsProvider);
  }
}
