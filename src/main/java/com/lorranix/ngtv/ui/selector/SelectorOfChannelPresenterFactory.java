/*
 * Dagger factory that builds a channel-selector presenter by pulling an interactor, a scheduler
 * provider and an analytics object from their providers and passing them to the module's
 * providePresenter. The providers are stored at construction and read on each get, so every call
 * asks the module anew; whether that yields a fresh presenter depends on the module. A null result
 * is rejected rather than handed to callers.
 */
package com.lorranix.ngtv.ui.selector;

import com.lorranix.common.SchedulerProvider;
import com.lorranix.ngtv.contracts.ChannelsContract;
import com.lorranix.ngtv.domain.analytics.AppAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SelectorOfChannelPresenterFactory implements Factory<SelectorOfChannelContract.Presenter> {
  private final SelectorOfChannelModule module;

  private final Provider<ChannelsContract.Interactor> contractsProvider;

  private final Provider<SchedulerProvider> resourceProvider;

  private final Provider<AppAnalytics> analyticsProvider;

  public SelectorOfChannelPresenterFactory(
      SelectorOfChannelModule module, Provider<ChannelsContract.Interactor> contractsProvider,
      Provider<SchedulerProvider> resourceProvider, Provider<AppAnalytics> analyticsProvider) {
    this.module = module;
    this.contractsProvider = contractsProvider;
    this.resourceProvider = resourceProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public SelectorOfChannelContract.Presenter get() {
    // Each get calls all three providers, in argument order, before the module sees the values.
    return providePresenter(module, contractsProvider.get(), resourceProvider.get(), analyticsProvider.get());
  }

  public static SelectorOfChannelPresenterFactory create(SelectorOfChannelModule module,
      Provider<ChannelsContract.Interactor> contractsProvider, Provider<SchedulerProvider> resourceProvider,
      Provider<AppAnalytics> analyticsProvider) {
    return new SelectorOfChannelPresenterFactory(module, contractsProvider, resourceProvider, analyticsProvider);
  }

  public static SelectorOfChannelContract.Presenter providePresenter(SelectorOfChannelModule module,
      ChannelsContract.Interactor contracts, SchedulerProvider resource, AppAnalytics analytics) {
    SelectorOfChannelContract.Presenter presenter = module.providePresenter(contracts, resource, analytics);
    // checkNotNull throws NullPointerException with this message when the module returns null.
    return Preconditions.checkNotNull(presenter, "Cannot return null from a non-@Nullable @Provides method");
  }
}
