/*
 * Builds a SyncUseCase from a DeviceRepository and a TariffRepository. Each get() resolves both
 * providers at call time and constructs a new instance, and create() wraps the constructor.
 */
package com.lorranix.omegatvb2c.domain.usecases;

import com.lorranix.omegatvb2c.domain.repositories.DeviceRepository;
import com.lorranix.omegatvb2c.domain.repositories.TariffRepository;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SyncUseCaseFactory implements Factory<SyncUseCase> {

  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<TariffRepository> tariffRepositoryProvider;

  public SyncUseCaseFactory(
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<TariffRepository> tariffRepositoryProvider) {
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.tariffRepositoryProvider = tariffRepositoryProvider;
  }

  @Override
  public SyncUseCase get() {
    // Device repository first, tariff repository second, matching the constructor's parameter
    // order.
    return new SyncUseCase(deviceRepositoryProvider.get(), tariffRepositoryProvider.get());
  }

  public static SyncUseCaseFactory create(
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<TariffRepository> tariffRepositoryProvider) {
    return new SyncUseCaseFactory(deviceRepositoryProvider, tariffRepositoryProvider);
  }
}
