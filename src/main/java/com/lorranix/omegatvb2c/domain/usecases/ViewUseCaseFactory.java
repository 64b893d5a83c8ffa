/*
 * Builds a SetPromocodeUseCase from a TariffRepository, a GetUserInfoUseCase and a
 * SchedulerProvider. Each get() resolves all three providers and returns a new instance. The
 * GetUserInfoUseCase provider can be a PresenterUseCaseFactory, in which case each get() here also
 * builds a fresh GetUserInfoUseCase.
 */
package com.lorranix.omegatvb2c.domain.usecases;

import com.lorranix.common.SchedulerProvider;
import com.lorranix.omegatvb2c.domain.repositories.TariffRepository;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ViewUseCaseFactory implements Factory<SetPromocodeUseCase> {

  private final Provider<TariffRepository> tariffRepositoryProvider;

  private final Provider<GetUserInfoUseCase> getUserInfoUseCaseProvider;

  private final Provider<SchedulerProvider> schedulerProviderProvider;

  public ViewUseCaseFactory(
      Provider<TariffRepository> tariffRepositoryProvider,
      Provider<GetUserInfoUseCase> getUserInfoUseCaseProvider,
      Provider<SchedulerProvider> schedulerProviderProvider) {
    this.tariffRepositoryProvider = tariffRepositoryProvider;
    this.getUserInfoUseCaseProvider = getUserInfoUseCaseProvider;
    this.schedulerProviderProvider = schedulerProviderProvider;
  }

  @Override
  public SetPromocodeUseCase get() {
    // Arguments are resolved left to right in constructor order: the tariff repository, then the
    // nested use case, then the scheduler.
    return new SetPromocodeUseCase(
        tariffRepositoryProvider.get(),
        getUserInfoUseCaseProvider.get(),
        schedulerProviderProvider.get());
  }

  public static ViewUseCaseFactory create(
      Provider<TariffRepository> tariffRepositoryProvider,
      Provider<GetUserInfoUseCase> getUserInfoUseCaseProvider,
      Provider<SchedulerProvider> schedulerProviderProvider) {
    return new ViewUseCaseFactory(
        tariffRepositoryProvider, getUserInfoUseCaseProvider, schedulerProviderProvider);
  }
}
