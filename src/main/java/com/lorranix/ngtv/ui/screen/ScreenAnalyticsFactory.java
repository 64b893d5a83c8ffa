/*
 * Supplies a PlaybackTracker to Dagger. Each get() takes an AppAnalytics from the injected
 * provider and passes it, with the held ScreenModule, to provideAnalytics. That method delegates
 * to the module's statsCollector and rejects a null result.
 */
package com.lorranix.ngtv.ui.screen;

import com.lorranix.ngtv.domain.analytics.AppAnalytics;
import com.lorranix.ngtv.ui.screen.debugview.PlaybackTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ScreenAnalyticsFactory implements Factory {
  private final ScreenModule module;

  private final Provider<AppAnalytics> analyticsProvider;

  public ScreenAnalyticsFactory(ScreenModule module, Provider<AppAnalytics> analyticsProvider) {
    this.module = module;
    this.analyticsProvider = analyticsProvider;
  }

  public PlaybackTracker getAnalytics() {
    return provideAnalytics(module, analyticsProvider.get());
  }

  public static ScreenAnalyticsFactory create(ScreenModule module, Provider<AppAnalytics> analyticsProvider) {
    return new ScreenAnalyticsFactory(module, analyticsProvider);
  }

  public static PlaybackTracker provideAnalytics(ScreenModule module, AppAnalytics analytics) {
    // Preconditions.checkNotNull throws a NullPointerException with this message when
    // statsCollector returns null, so callers never receive null.
    return Preconditions.checkNotNull(module.statsCollector(analytics), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Object get() {
    return getAnalytics();
  }
}
