/*
 * Builds ChannelMenuInteractor for Dagger. The factory holds the module and seven providers. get
 * asks each provider for its dependency and hands them all to the static
 * provideChannelMenuInteractor, which calls the module's method of the same name and rejects a
 * null result. create is a static way to build the factory, and the static method can be called by
 * code that already has the dependencies.
 */
package com.lorranix.ngtv.ui.channelmenu;

import com.lorranix.common.SchedulerProvider;
import com.lorranix.ngtv.contracts.TimeshiftContract;
import com.lorranix.ngtv.contracts.ChannelsContract;
import com.lorranix.ngtv.contracts.EpgContract;
import com.lorranix.ngtv.domain.analytics.AppAnalytics;
import com.lorranix.ngtv.domain.catchup.CatchUpManager;
import com.lorranix.ngtv.domain.epg.EpgHolder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for ChannelMenuInteractor. It does no caching, so every get() goes through the
 * module again.
 */
public final class ChannelMenuInteractorFactory implements Factory<ChannelMenuInteractor> {
  /**
   * The module whose provideChannelMenuInteractor does the building; it is passed in, not created
   * here.
   */
  private final ChannelMenuModule module;

  /**
   * contractsProvider supplies the ChannelsContract.Interactor, the first argument of the module
   * method, and each provider below feeds the parameter in the same position.
   */
  private final Provider<ChannelsContract.Interactor> contractsProvider;

  private final Provider<EpgContract.EpgInteractor> contractsDataProvider;

  private final Provider<TimeshiftContract.Interactor> settingsProvider;

  private final Provider<CatchUpManager> catchupProvider;

  private final Provider<EpgHolder> epgProvider;

  /**
   * commonProvider supplies the SchedulerProvider, the sixth argument.
   */
  private final Provider<SchedulerProvider> commonProvider;

  private final Provider<AppAnalytics> analyticsProvider;

  public ChannelMenuInteractorFactory(
      ChannelMenuModule module,
      Provider<ChannelsContract.Interactor> contractsProvider,
      Provider<EpgContract.EpgInteractor> contractsDataProvider,
      Provider<TimeshiftContract.Interactor> settingsProvider,
      Provider<CatchUpManager> catchupProvider,
      Provider<EpgHolder> epgProvider,
      Provider<SchedulerProvider> commonProvider,
      Provider<AppAnalytics> analyticsProvider) {
    // The constructor only stores its arguments, so no provider is asked for anything until get
    // runs.
    this.module = module;
    this.contractsProvider = contractsProvider;
    this.contractsDataProvider = contractsDataProvider;
    this.settingsProvider = settingsProvider;
    this.catchupProvider = catchupProvider;
    this.epgProvider = epgProvider;
    this.commonProvider = commonProvider;
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * Each call yields a new interactor, because the module method calls the ChannelMenuInteractor
   * constructor every time.
   */
  @Override
  public ChannelMenuInteractor get() {
    // Every provider's get() runs on each call, in parameter order. Whether instances are shared
    // between calls depends only on those providers' scoping.
    return provideChannelMenuInteractor(
        module,
        contractsProvider.get(),
        contractsDataProvider.get(),
        settingsProvider.get(),
        catchupProvider.get(),
        epgProvider.get(),
        commonProvider.get(),
        analyticsProvider.get());
  }

  /**
   * Does the same as the constructor and adds no checks or caching.
   */
  public static ChannelMenuInteractorFactory create(
      ChannelMenuModule module,
      Provider<ChannelsContract.Interactor> contractsProvider,
      Provider<EpgContract.EpgInteractor> contractsDataProvider,
      Provider<TimeshiftContract.Interactor> settingsProvider,
      Provider<CatchUpManager> catchupProvider,
      Provider<EpgHolder> epgProvider,
      Provider<SchedulerProvider> commonProvider,
      Provider<AppAnalytics> analyticsProvider) {
    return new ChannelMenuInteractorFactory(
        module,
        contractsProvider,
        contractsDataProvider,
        settingsProvider,
        catchupProvider,
        epgProvider,
        commonProvider,
        analyticsProvider);
  }

  /**
   * Static so that callers that already hold the resolved dependencies can call the module method
   * without building a factory.
   */
  public static ChannelMenuInteractor provideChannelMenuInteractor(
      ChannelMenuModule instance,
      ChannelsContract.Interactor channelListPresenter,
      EpgContract.EpgInteractor epgView,
      TimeshiftContract.Interactor settingsInteractor,
      CatchUpManager catchUpManager,
      EpgHolder epgHolder,
      SchedulerProvider common,
      AppAnalytics analytics) {
    // The module method is non-@Nullable. A null result therefore fails here with
    // NullPointerException and never reaches the consumer.
    return Preconditions.checkNotNull(
        instance.provideChannelMenuInteractor(
            channelListPresenter,
            epgView,
            settingsInteractor,
            catchUpManager,
            epgHolder,
            common,
            analytics),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
