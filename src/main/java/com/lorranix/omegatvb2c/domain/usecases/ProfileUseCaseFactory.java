/*
 * Builds a GetAvailableTariffsUseCase from a TariffRepository, a SchedulerProvider and an
 * AppStorage. Each get() resolves the three providers and constructs a new use case, and create()
 * wraps the constructor. An instance can stand in as the Provider<GetAvailableTariffsUseCase> that
 * ControllerUseCaseFactory needs.
 */
package com.lorranix.omegatvb2c.domain.usecases;

import com.lorranix.common.SchedulerProvider;
import com.lorranix.common.ui.AppStorage;
import com.lorranix.omegatvb2c.domain.repositories.TariffRepository;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ProfileUseCaseFactory implements Factory<GetAvailableTariffsUseCase> {
  private final Provider<TariffRepository> tariffRepositoryProvider;

  private final Provider<SchedulerProvider> schedulerProviderProvider;

  private final Provider<AppStorage> appStorageProvider;

  public ProfileUseCaseFactory(
      Provider<TariffRepository> tariffRepositoryProvider,
      Provider<SchedulerProvider> schedulerProviderProvider,
      Provider<AppStorage> appStorageProvider) {
    this.tariffRepositoryProvider = tariffRepositoryProvider;
    this.schedulerProviderProvider = schedulerProviderProvider;
    this.appStorageProvider = appStorageProvider;
  }

  @Override
  public GetAvailableTariffsUseCase get() {
    // The scheduler comes before the storage here, the reverse of GetUserInfoUseCase. The types
    // are distinct, so a mismatch would fail to compile.
    return new GetAvailableTariffsUseCase(
        tariffRepositoryProvider.get(), schedulerProviderProvider.get(), appStorageProvider.get());
  }

  public static ProfileUseCaseFactory create(
      Provider<TariffRepository> tariffRepositoryProvider,
      Provider<SchedulerProvider> schedulerProviderProvider,
      Provider<AppStorage> appStorageProvider) {
    return new ProfileUseCaseFactory(
        tariffRepositoryProvider, schedulerProviderProvider, appStorageProvider);
  }
}
