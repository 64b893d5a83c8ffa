/*
 * Supplies an AnalyticsManager by passing an AppAnalytics from its provider to
 * AnalyticsModule.provideAnalytics. create() and the constructor are interchangeable, and get()
 * resolves the provider on every call without keeping the result.
 */
package com.lorranix.ngtv.di.application;

import com.lorranix.analytics.AnalyticsManager;
import com.lorranix.ngtv.domain.analytics.AppAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AnalyticsFactory implements Factory<AnalyticsManager> {
  private final AnalyticsModule module;

  private final Provider<AppAnalytics> analyticsProvider;

  public AnalyticsFactory(AnalyticsModule module, Provider<AppAnalytics> analyticsProvider) {
    this.module = module;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public AnalyticsManager get() {
    return provideAnalytics(module, analyticsProvider.get());
  }

  public static AnalyticsFactory create(
      AnalyticsModule module, Provider<AppAnalytics> analyticsProvider) {
    return new AnalyticsFactory(module, analyticsProvider);
  }

  public static AnalyticsManager provideAnalytics(
      AnalyticsModule module, AppAnalytics analytics) {
    // A null from the module is turned into a NullPointerException with the message below, so
    // callers of get() never receive null.
    return Preconditions.checkNotNull(
        module.provideAnalytics(analytics),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
