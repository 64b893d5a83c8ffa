/*
 * Builds a CheckPaymentUseCase from a TariffRepository and a SchedulerProvider. Each get()
 * resolves both providers and returns a new use case, and create() is a static wrapper around the
 * constructor.
 */
package com.lorranix.omegatvb2c.domain.usecases;

import com.lorranix.common.SchedulerProvider;
import com.lorranix.omegatvb2c.domain.repositories.TariffRepository;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SettingsUseCaseFactory implements Factory<CheckPaymentUseCase> {
  private final Provider<TariffRepository> tariffRepositoryProvider;

  private final Provider<SchedulerProvider> schedulerProviderProvider;

  public SettingsUseCaseFactory(
      Provider<TariffRepository> tariffRepositoryProvider,
      Provider<SchedulerProvider> schedulerProviderProvider) {
    this.tariffRepositoryProvider = tariffRepositoryProvider;
    this.schedulerProviderProvider = schedulerProviderProvider;
  }

  @Override
  public CheckPaymentUseCase get() {
    // The repository is resolved before the scheduler; a new use case is returned on every call.
    return new CheckPaymentUseCase(tariffRepositoryProvider.get(), schedulerProviderProvider.get());
  }

  public static SettingsUseCaseFactory create(
      Provider<TariffRepository> tariffRepositoryProvider,
      Provider<SchedulerProvider> schedulerProviderProvider) {
    return new SettingsUseCaseFactory(tariffRepositoryProvider, schedulerProviderProvider);
  }
}
