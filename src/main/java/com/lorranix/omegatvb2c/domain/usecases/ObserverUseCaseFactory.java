/*
 * Builds a new UnbindDeviceUseCase on each get(), handing it the DeviceRepository that the
 * injected provider returns at that moment. create() just wraps the constructor.
 */
package com.lorranix.omegatvb2c.domain.usecases;

import com.lorranix.omegatvb2c.domain.repositories.DeviceRepository;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ObserverUseCaseFactory implements Factory<UnbindDeviceUseCase> {
  private final Provider<DeviceRepository> deviceRepositoryProvider;

  public ObserverUseCaseFactory(Provider<DeviceRepository> deviceRepositoryProvider) {
    this.deviceRepositoryProvider = deviceRepositoryProvider;
  }

  @Override
  public UnbindDeviceUseCase get() {
    return new UnbindDeviceUseCase(deviceRepositoryProvider.get());
  }

  public static ObserverUseCaseFactory create(Provider<DeviceRepository> deviceRepositoryProvider) {
    return new ObserverUseCaseFactory(deviceRepositoryProvider);
  }
}
