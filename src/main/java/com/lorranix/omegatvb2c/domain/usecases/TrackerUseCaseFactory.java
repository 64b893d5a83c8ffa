/*
 * Builds a new UpdateCommentUseCase on each get(), giving it the DeviceRepository that the
 * injected provider returns at that moment. create() only wraps the constructor.
 */
package com.lorranix.omegatvb2c.domain.usecases;

import com.lorranix.omegatvb2c.domain.repositories.DeviceRepository;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class TrackerUseCaseFactory implements Factory<UpdateCommentUseCase> {
  private final Provider<DeviceRepository> deviceRepositoryProvider;

  public TrackerUseCaseFactory(Provider<DeviceRepository> deviceRepositoryProvider) {
    this.deviceRepositoryProvider = deviceRepositoryProvider;
  }

  @Override
  public UpdateCommentUseCase get() {
    return new UpdateCommentUseCase(deviceRepositoryProvider.get());
  }

  public static TrackerUseCaseFactory create(Provider<DeviceRepository> deviceRepositoryProvider) {
    return new TrackerUseCaseFactory(deviceRepositoryProvider);
  }
}
