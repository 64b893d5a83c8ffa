/*
 * Builds a new GetListChannelsForTariffUseCase on each get(), passing it the TariffRepository that
 * the provider returns at call time. create() is a static wrapper around the constructor.
 */
package com.lorranix.omegatvb2c.domain.usecases;

import com.lorranix.omegatvb2c.domain.repositories.TariffRepository;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class RouterUseCaseFactory implements Factory<GetListChannelsForTariffUseCase> {
  private final Provider<TariffRepository> tariffRepositoryProvider;

  public RouterUseCaseFactory(Provider<TariffRepository> tariffRepositoryProvider) {
    this.tariffRepositoryProvider = tariffRepositoryProvider;
  }

  @Override
  public GetListChannelsForTariffUseCase get() {
    return new GetListChannelsForTariffUseCase(tariffRepositoryProvider.get());
  }

  public static RouterUseCaseFactory create(
      Provider<TariffRepository> tariffRepositoryProvider) {
    return new RouterUseCaseFactory(tariffRepositoryProvider);
  }
}
