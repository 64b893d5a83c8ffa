/*
 * Builds a new GetDeviceActivationCode on each get(), passing it the DeviceRepository obtained
 * from the injected provider at that moment. create() is a static wrapper around the constructor.
 */
package com.lorranix.omegatvb2c.domain.usecases;

import com.lorranix.omegatvb2c.domain.repositories.DeviceRepository;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class HistoryUseCaseFactory implements Factory<GetDeviceActivationCode> {
  private final Provider<DeviceRepository> deviceRepositoryProvider;

  public HistoryUseCaseFactory(Provider<DeviceRepository> deviceRepositoryProvider) {
    this.deviceRepositoryProvider = deviceRepositoryProvider;
  }

  @Override
  public GetDeviceActivationCode get() {
    return new GetDeviceActivationCode(deviceRepositoryProvider.get());
  }

  public static HistoryUseCaseFactory create(
      Provider<DeviceRepository> deviceRepositoryProvider) {
    return new HistoryUseCaseFactory(deviceRepositoryProvider);
  }
}
