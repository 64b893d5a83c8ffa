/*
 * Builds a SubscriptionUseCase by calling its constructor with a subscription repository, a tariff
 * repository, a scheduler provider and a GetAvailableTariffsUseCase, each taken from its provider
 * on every get(). Any Factory<GetAvailableTariffsUseCase>, such as ProfileUseCaseFactory, can
 * serve as that last provider, because Factory extends Provider. Unlike the CoreModule factories,
 * there is no null check, since a constructor call cannot yield null.
 */
package com.lorranix.omegatvb2c.domain.usecases;

import com.lorranix.common.SchedulerProvider;
import com.lorranix.omegatvb2c.domain.repositories.SubscriptionRepository;
import com.lorranix.omegatvb2c.domain.repositories.TariffRepository;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ControllerUseCaseFactory implements Factory<SubscriptionUseCase> {
  private final Provider<SubscriptionRepository> subscriptionRepositoryProvider;

  private final Provider<TariffRepository> tariffRepositoryProvider;

  private final Provider<SchedulerProvider> schedulerProviderProvider;

  private final Provider<GetAvailableTariffsUseCase> getAvailableTariffsUseCaseProvider;

  public ControllerUseCaseFactory(
      Provider<SubscriptionRepository> subscriptionRepositoryProvider,
      Provider<TariffRepository> tariffRepositoryProvider,
      Provider<SchedulerProvider> schedulerProviderProvider,
      Provider<GetAvailableTariffsUseCase> getAvailableTariffsUseCaseProvider) {
    this.subscriptionRepositoryProvider = subscriptionRepositoryProvider;
    this.tariffRepositoryProvider = tariffRepositoryProvider;
    this.schedulerProviderProvider = schedulerProviderProvider;
    this.getAvailableTariffsUseCaseProvider = getAvailableTariffsUseCaseProvider;
  }

  @Override
  public SubscriptionUseCase get() {
    // Every call creates a new use case. Providers are queried left to right, so a failure in the
    // repository providers stops the call before the nested use case is built.
    return new SubscriptionUseCase(
        subscriptionRepositoryProvider.get(),
        tariffRepositoryProvider.get(),
        schedulerProviderProvider.get(),
        getAvailableTariffsUseCaseProvider.get());
  }

  public static ControllerUseCaseFactory create(
      Provider<SubscriptionRepository> subscriptionRepositoryProvider,
      Provider<TariffRepository> tariffRepositoryProvider,
      Provider<SchedulerProvider> schedulerProviderProvider,
      Provider<GetAvailableTariffsUseCase> getAvailableTariffsUseCaseProvider) {
    return new ControllerUseCaseFactory(
        subscriptionRepositoryProvider,
        tariffRepositoryProvider,
        schedulerProviderProvider,
        getAvailableTariffsUseCaseProvider);
  }
}
