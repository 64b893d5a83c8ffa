/*
 * Builds a ScreenUseCase from a TariffRepository, a GetUserInfoUseCase and a SchedulerProvider.
 * Each get() resolves all three providers and constructs a new instance. The GetUserInfoUseCase
 * provider can itself be a PresenterUseCaseFactory, so one get() here may build a nested use case
 * first.
 */
package com.lorranix.omegatvb2c.domain.usecases;

import com.lorranix.common.SchedulerProvider;
import com.lorranix.omegatvb2c.domain.repositories.TariffRepository;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ScreenUseCaseFactory implements Factory<ScreenUseCase> {
  private final Provider<TariffRepository> tariffRepositoryProvider;

  private final Provider<GetUserInfoUseCase> getUserInfoUseCaseProvider;

  private final Provider<SchedulerProvider> schedulerProviderProvider;

  public ScreenUseCaseFactory(
      Provider<TariffRepository> tariffRepositoryProvider,
      Provider<GetUserInfoUseCase> getUserInfoUseCaseProvider,
      Provider<SchedulerProvider> schedulerProviderProvider) {
    this.tariffRepositoryProvider = tariffRepositoryProvider;
    this.getUserInfoUseCaseProvider = getUserInfoUseCaseProvider;
    this.schedulerProviderProvider = schedulerProviderProvider;
  }

  @Override
  public ScreenUseCase get() {
    // Providers are resolved in argument order, so the tariff repository is obtained before the
    // nested GetUserInfoUseCase is requested.
    return new ScreenUseCase(
        tariffRepositoryProvider.get(),
        getUserInfoUseCaseProvider.get(),
        schedulerProviderProvider.get());
  }

  public static ScreenUseCaseFactory create(
      Provider<TariffRepository> tariffRepositoryProvider,
      Provider<GetUserInfoUseCase> getUserInfoUseCaseProvider,
      Provider<SchedulerProvider> schedulerProviderProvider) {
    return new ScreenUseCaseFactory(
        tariffRepositoryProvider, getUserInfoUseCaseProvider, schedulerProviderProvider);
  }
}
