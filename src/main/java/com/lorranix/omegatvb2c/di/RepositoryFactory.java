/*
 * Supplies a MysteryRepository from AuthB2CModule.provideMysteryRepository, given a MysteryService
 * and a SchedulerProvider. The service is the type AuthApiFactory produces, and the repository is
 * an input to AppServiceFactory, so this factory sits between the two. get calls
 * provideRepository, which reads both providers and hands their values to the static method. There
 * a null result from the module throws NullPointerException.
 */
package com.lorranix.omegatvb2c.di;

import com.lorranix.common.SchedulerProvider;
import com.lorranix.omegatvb2c.data.api.service.MysteryService;
import com.lorranix.omegatvb2c.domain.repositories.MysteryRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class RepositoryFactory implements Factory<MysteryRepository> {
  private final AuthB2CModule authB2CModule;

  private final Provider<MysteryService> mysteryService;

  private final Provider<SchedulerProvider> schedulerProvider;

  public RepositoryFactory(AuthB2CModule authB2CModule, Provider<MysteryService> mysteryService,
      Provider<SchedulerProvider> schedulerProvider) {
    this.authB2CModule = authB2CModule;
    this.mysteryService = mysteryService;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public MysteryRepository get() {
    return provideRepository();
  }

  public MysteryRepository provideRepository() {
    // The providers are read in field order on every call, and nothing is kept between calls to
    // get.
    return provideRepository(authB2CModule, mysteryService.get(), schedulerProvider.get());
  }

  public static RepositoryFactory create(AuthB2CModule authB2CModule,
      Provider<MysteryService> mysteryService, Provider<SchedulerProvider> schedulerProvider) {
    return new RepositoryFactory(authB2CModule, mysteryService, schedulerProvider);
  }

  public static MysteryRepository provideRepository(AuthB2CModule instance,
      MysteryService mysteryService, SchedulerProvider schedulerProvider) {
    return Preconditions.checkNotNull(
        instance.provideMysteryRepository(mysteryService, schedulerProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
