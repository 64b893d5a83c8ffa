/*
 * Dagger-style factory that builds a new EventTracker from the AnalyticsManager its provider
 * returns on each get() or newInstance() call. create() only wraps the provider, and get() returns
 * the result as Object.
 */
package com.lorranix.omegatv.auth.ui.viewmodels;

import com.lorranix.analytics.AnalyticsManager;

import dagger.internal.Factory;

public final class PromoViewModelFactory implements Factory {
  private final javax.inject.Provider<AnalyticsManager> analyticsProvider;

  public PromoViewModelFactory(javax.inject.Provider<AnalyticsManager> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public Object get() {
    return newInstance();
  }

  public EventTracker newInstance() {
    return new EventTracker(analyticsProvider.get());
  }

  public static PromoViewModelFactory create(javax.inject.Provider<AnalyticsManager> analyticsProvider) {
    return new PromoViewModelFactory(analyticsProvider);
  }
}
