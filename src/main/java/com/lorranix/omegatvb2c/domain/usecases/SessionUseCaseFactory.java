/*
 * Builds a ChangeTariffUseCase from a TariffRepository and a SchedulerProvider. Each get() asks
 * both providers for their current values and constructs a new use case, and create() wraps the
 * constructor for static use.
 */
package com.lorranix.omegatvb2c.domain.usecases;

import com.lorranix.common.SchedulerProvider;
import com.lorranix.omegatvb2c.domain.repositories.TariffRepository;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SessionUseCaseFactory implements Factory<ChangeTariffUseCase> {

  private final Provider<TariffRepository> tariffRepositoryProvider;

  private final Provider<SchedulerProvider> schedulerProviderProvider;

  public SessionUseCaseFactory(
      Provider<TariffRepository> tariffRepositoryProvider,
      Provider<SchedulerProvider> schedulerProviderProvider) {
    this.tariffRepositoryProvider = tariffRepositoryProvider;
    this.schedulerProviderProvider = schedulerProviderProvider;
  }

  @Override
  public ChangeTariffUseCase get() {
    // No caching: two get() calls return two distinct use cases, even if both providers return
    // shared objects.
    return new ChangeTariffUseCase(
        tariffRepositoryProvider.get(), schedulerProviderProvider.get());
  }

  public static SessionUseCaseFactory create(
      Provider<TariffRepository> tariffRepositoryProvider,
      Provider<SchedulerProvider> schedulerProviderProvider) {
    return new SessionUseCaseFactory(tariffRepositoryProvider, schedulerProviderProvider);
  }
}
