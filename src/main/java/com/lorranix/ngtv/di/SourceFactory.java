/*
 * Supplies SourceContract.SourceManager from CustomSourceModule.provideSourceManager, passing it
 * the Android Context, the SessionManager and AppAnalytics. The providers are stored at
 * construction and resolved in field order on every get(), and the static provideSource makes the
 * module call. ContentRepositoryFactory, PlayerContractFactory and UiContractFactory in this
 * package all take a provider of this SourceManager type.
 */
package com.lorranix.ngtv.di;

import static dagger.internal.Preconditions.checkNotNull;

import android.content.Context;

import com.lorranix.core.SessionManager;
import com.lorranix.ngtv.contracts.SourceContract;
import com.lorranix.ngtv.domain.analytics.AppAnalytics;

import dagger.internal.Factory;

public final class SourceFactory implements Factory<SourceContract.SourceManager> {
  private final CustomSourceModule module;

  private final javax.inject.Provider<Context> contextProvider;

  private final javax.inject.Provider<SessionManager> coreProvider;

  private final javax.inject.Provider<AppAnalytics> analyticsProvider;

  public SourceFactory(CustomSourceModule module, javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<SessionManager> coreProvider, javax.inject.Provider<AppAnalytics> analyticsProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.coreProvider = coreProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public SourceContract.SourceManager get() {
    // The three arguments have distinct types, so a misordered call would not compile.
    return provideSource(module, contextProvider.get(), coreProvider.get(), analyticsProvider.get());
  }

  public static SourceFactory create(CustomSourceModule module,
      javax.inject.Provider<Context> contextProvider, javax.inject.Provider<SessionManager> coreProvider,
      javax.inject.Provider<AppAnalytics> analyticsProvider) {
    return new SourceFactory(module, contextProvider, coreProvider, analyticsProvider);
  }

  public static SourceContract.SourceManager provideSource(CustomSourceModule instance, Context context,
      SessionManager coreManager, AppAnalytics analytics) {
    // The parameter coreManager is the SessionManager. A null from provideSourceManager throws a
    // NullPointerException.
    return checkNotNull(instance.provideSourceManager(context, coreManager, analytics), "Cannot return null from a non-@Nullable @Provides method");
  }
}
