/*
 * Supplies an AuthRepository from AuthB2CModule.provideAuthRepository, given an AuthB2CService and
 * a SchedulerProvider. The service is the type RetrofitApiFactory produces, and the repository in
 * turn is an input to AppServiceFactory. get calls provideDomainService, which reads both
 * providers and passes them to the static method. That method throws NullPointerException when the
 * module returns null.
 */
package com.lorranix.omegatvb2c.di;

import com.lorranix.common.SchedulerProvider;
import com.lorranix.omegatvb2c.data.api.service.AuthB2CService;
import com.lorranix.omegatvb2c.domain.repositories.AuthRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DomainServiceFactory implements Factory<AuthRepository> {
  private final AuthB2CModule authB2CModule;

  private final Provider<AuthB2CService> authB2CService;

  private final Provider<SchedulerProvider> schedulerProvider;

  public DomainServiceFactory(AuthB2CModule authB2CModule,
      Provider<AuthB2CService> authB2CService, Provider<SchedulerProvider> schedulerProvider) {
    this.authB2CModule = authB2CModule;
    this.authB2CService = authB2CService;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public AuthRepository get() {
    return provideDomainService();
  }

  public AuthRepository provideDomainService() {
    // Both providers are read on every call, service first, so repeated calls to get may receive
    // new objects if those bindings are unscoped.
    return provideDomainService(authB2CModule, authB2CService.get(), schedulerProvider.get());
  }

  public static DomainServiceFactory create(AuthB2CModule authB2CModule,
      Provider<AuthB2CService> authB2CService, Provider<SchedulerProvider> schedulerProvider) {
    return new DomainServiceFactory(authB2CModule, authB2CService, schedulerProvider);
  }

  public static AuthRepository provideDomainService(AuthB2CModule instance,
      AuthB2CService authB2CService, SchedulerProvider schedulerProvider) {
    return Preconditions.checkNotNull(
        instance.provideAuthRepository(authB2CService, schedulerProvider), "Cannot return null from a non-@Nullable @Provides " +
        "method");
  }
}
