/*
 * Builds a GetUserInfoUseCase from a UserRepository, an AppStorage and a SchedulerProvider. Each
 * get() resolves all three providers and constructs a new use case, and create() wraps the
 * constructor. Because Factory extends Provider, an instance of this class can be passed wherever
 * a Provider<GetUserInfoUseCase> is expected, as ScreenUseCaseFactory and ViewUseCaseFactory
 * require.
 */
package com.lorranix.omegatvb2c.domain.usecases;

import com.lorranix.common.SchedulerProvider;
import com.lorranix.common.ui.AppStorage;
import com.lorranix.omegatvb2c.domain.repositories.UserRepository;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PresenterUseCaseFactory implements Factory<GetUserInfoUseCase> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<AppStorage> appStorageProvider;

  private final Provider<SchedulerProvider> schedulerProviderProvider;

  public PresenterUseCaseFactory(
      Provider<UserRepository> userRepositoryProvider,
      Provider<AppStorage> appStorageProvider,
      Provider<SchedulerProvider> schedulerProviderProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.appStorageProvider = appStorageProvider;
    this.schedulerProviderProvider = schedulerProviderProvider;
  }

  @Override
  public GetUserInfoUseCase get() {
    // Arguments are resolved in constructor order: repository, storage, scheduler. A new use case
    // is returned on every call.
    return new GetUserInfoUseCase(
        userRepositoryProvider.get(), appStorageProvider.get(), schedulerProviderProvider.get());
  }

  public static PresenterUseCaseFactory create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<AppStorage> appStorageProvider,
      Provider<SchedulerProvider> schedulerProviderProvider) {
    return new PresenterUseCaseFactory(
        userRepositoryProvider, appStorageProvider, schedulerProviderProvider);
  }
}
