/*
 * Dagger factory producing the timeshift interactor. get() resolves a timeshift repository, a
 * timeshift client, the session manager, a scheduler, the channels interactor and an
 * EpgInteractor, then passes them through provideCatchupPresenter to
 * TimeshiftModule.provideInteractor, which must not return null. Its result is the
 * TimeshiftContract.Interactor that ProvideCatchupInteractorFactory consumes.
 */
package com.lorranix.ngtv.di;

import com.lorranix.common.SchedulerProvider;
import com.lorranix.core.SessionManager;
import com.lorranix.ngtv.api.timeshift.DefaultTimeshiftClient;
import com.lorranix.ngtv.contracts.ChannelsContract;
import com.lorranix.ngtv.contracts.TimeshiftContract;
import com.lorranix.ngtv.data.repository.timeshift.DefaultTimeshiftRepository;
import com.lorranix.ngtv.domain.interactors.EpgInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Produces TimeshiftContract.Interactor via TimeshiftModule.provideInteractor. Field names do not
 * follow the types: dataProvider gives DefaultTimeshiftRepository, repositoryProvider gives
 * DefaultTimeshiftClient, and coreProvider gives SessionManager.
 */
public final class ProvideCatchupPresenterFactory implements Factory<TimeshiftContract.Interactor> {
  private final TimeshiftModule module;

  private final Provider<DefaultTimeshiftRepository> dataProvider;

  private final Provider<DefaultTimeshiftClient> repositoryProvider;

  private final Provider<SessionManager> coreProvider;

  private final Provider<SchedulerProvider> commonProvider;

  /**
   * Despite its name, supplies the ChannelsContract.Interactor.
   */
  private final Provider<ChannelsContract.Interactor> routerProvider;

  /**
   * Yields the concrete domain EpgInteractor class, not the EpgContract.EpgInteractor interface
   * that ProvideEpgFactory produces.
   */
  private final Provider<EpgInteractor> interactorProvider;

  public ProvideCatchupPresenterFactory(TimeshiftModule module,
      Provider<DefaultTimeshiftRepository> dataProvider,
      Provider<DefaultTimeshiftClient> repositoryProvider,
      Provider<SessionManager> coreProvider, Provider<SchedulerProvider> commonProvider,
      Provider<ChannelsContract.Interactor> routerProvider,
      Provider<EpgInteractor> interactorProvider) {
    this.module = module;
    this.dataProvider = dataProvider;
    this.repositoryProvider = repositoryProvider;
    this.coreProvider = coreProvider;
    this.commonProvider = commonProvider;
    this.routerProvider = routerProvider;
    this.interactorProvider = interactorProvider;
  }

  /**
   * Resolves all six providers on every call, in field order, before the module runs.
   */
  @Override
  public TimeshiftContract.Interactor get() {
    return provideCatchupPresenter(module, dataProvider.get(), repositoryProvider.get(), coreProvider.get(), commonProvider.get(), routerProvider.get(), interactorProvider.get());
  }

  /**
   * Stores the providers only; nothing is resolved until get().
   */
  public static ProvideCatchupPresenterFactory create(TimeshiftModule module,
      Provider<DefaultTimeshiftRepository> dataProvider,
      Provider<DefaultTimeshiftClient> repositoryProvider,
      Provider<SessionManager> coreProvider, Provider<SchedulerProvider> commonProvider,
      Provider<ChannelsContract.Interactor> routerProvider,
      Provider<EpgInteractor> interactorProvider) {
    return new ProvideCatchupPresenterFactory(module, dataProvider, repositoryProvider, coreProvider, commonProvider, routerProvider, interactorProvider);
  }

  /**
   * Arguments pass to the module in the order received; channelListPresenter is the channels
   * interactor. A null result from the module throws NullPointerException with the shown message.
   */
  public static TimeshiftContract.Interactor provideCatchupPresenter(TimeshiftModule instance,
      DefaultTimeshiftRepository timeshiftRepository, DefaultTimeshiftClient defaultTimeshiftClient,
      SessionManager sessionManager, SchedulerProvider schedulerProvider,
      ChannelsContract.Interactor channelListPresenter, EpgInteractor epgInteractor) {
    return Preconditions.checkNotNull(instance.provideInteractor( timeshiftRepository,  defaultTimeshiftClient,  sessionManager,  schedulerProvider,  channelListPresenter,  epgInteractor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
