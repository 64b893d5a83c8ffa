/*
 * Dagger-style factory for StbViewModel. It holds providers for SessionManager, UserAgentProvider,
 * AuthConfig and AnalyticsManager. Every get() or newInstance() call reads all four providers
 * again and builds a fresh view model, so nothing is shared between calls unless the providers
 * return shared objects. create() only forwards to the constructor.
 */
package com.lorranix.omegatv.auth.ui;

import com.lorranix.analytics.AnalyticsManager;
import com.lorranix.core.AuthConfig;
import com.lorranix.core.SessionManager;
import com.lorranix.omegatv.auth.misc.UserAgentProvider;

import dagger.internal.Factory;

public final class StbViewModelFactory implements Factory {
  private final javax.inject.Provider<SessionManager> coreProvider;

  private final javax.inject.Provider<UserAgentProvider> macProvider;

  private final javax.inject.Provider<AuthConfig> routerProvider;

  private final javax.inject.Provider<AnalyticsManager> analyticsProvider;

  public StbViewModelFactory(
      javax.inject.Provider<SessionManager> coreProvider,
      javax.inject.Provider<UserAgentProvider> macProvider,
      javax.inject.Provider<AuthConfig> routerProvider,
      javax.inject.Provider<AnalyticsManager> analyticsProvider) {
    this.coreProvider = coreProvider;
    this.macProvider = macProvider;
    this.routerProvider = routerProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public Object get() {
    return newInstance();
  }

  /**
   * Arguments go in the order session manager, user agent provider, auth config, analytics
   * manager, whatever the field names suggest.
   */
  public StbViewModel newInstance() {
    return new StbViewModel(
        coreProvider.get(), macProvider.get(), routerProvider.get(), analyticsProvider.get());
  }

  public static StbViewModelFactory create(
      javax.inject.Provider<SessionManager> coreProvider,
      javax.inject.Provider<UserAgentProvider> macProvider,
      javax.inject.Provider<AuthConfig> routerProvider,
      javax.inject.Provider<AnalyticsManager> analyticsProvider) {
    return new StbViewModelFactory(coreProvider, macProvider, routerProvider, analyticsProvider);
  }
}
