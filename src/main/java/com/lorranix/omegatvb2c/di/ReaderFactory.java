/*
 * Supplies SubscriptionRepository instances by delegating to
 * CoreModule.provideSubscriptionRepository with a session manager, an auth repository, an API
 * service and a scheduler provider. get() resolves the four providers in that order and passes the
 * results to the module. create() wraps the constructor. The static proxy performs the same module
 * call with concrete objects instead of providers. Either path throws a NullPointerException with
 * the message shown if the module returns null.
 */
package com.lorranix.omegatvb2c.di;

import com.lorranix.common.SchedulerProvider;
import com.lorranix.omegatvb2c.data.api.service.ApiB2CService;
import com.lorranix.omegatvb2c.domain.repositories.AuthRepository;
import com.lorranix.omegatvb2c.domain.repositories.SubscriptionRepository;
import com.lorranix.omegatvb2c.domain.session.B2CSessionManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ReaderFactory implements Factory<SubscriptionRepository> {

  /**
   * Module whose provideSubscriptionRepository method builds the repository; the factory only
   * forwards arguments to it.
   */
  private final CoreModule coreModule;

  private final Provider<B2CSessionManager> sessionManagerProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<ApiB2CService> apiB2CServiceProvider;

  private final Provider<SchedulerProvider> schedulerProviderProvider;

  public ReaderFactory(
      CoreModule coreModule,
      Provider<B2CSessionManager> sessionManagerProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<ApiB2CService> apiB2CServiceProvider,
      Provider<SchedulerProvider> schedulerProviderProvider) {
    this.coreModule = coreModule;
    this.sessionManagerProvider = sessionManagerProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.apiB2CServiceProvider = apiB2CServiceProvider;
    this.schedulerProviderProvider = schedulerProviderProvider;
  }

  @Override
  public SubscriptionRepository get() {
    // No result is stored, so each get() resolves the providers again and obtains a repository
    // from the module again.
    return Preconditions.checkNotNull(
        coreModule.provideSubscriptionRepository(
            sessionManagerProvider.get(),
            authRepositoryProvider.get(),
            apiB2CServiceProvider.get(),
            schedulerProviderProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ReaderFactory create(
      CoreModule coreModule,
      Provider<B2CSessionManager> sessionManagerProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<ApiB2CService> apiB2CServiceProvider,
      Provider<SchedulerProvider> schedulerProviderProvider) {
    return new ReaderFactory(
      coreModule,
      sessionManagerProvider,
      authRepositoryProvider,
      apiB2CServiceProvider,
      schedulerProviderProvider);
  }

  /** Proxies {@link CoreModule#provideDeviceRepository}. */
  public static SubscriptionRepository proxyProvideDeviceRepository(
      CoreModule instance,
      B2CSessionManager b2CSessionManager,
      AuthRepository authRepository,
      ApiB2CService apiB2CService,
      SchedulerProvider schedulerProvider) {
    // Calls provideSubscriptionRepository with the supplied objects in the same order that get()
    // uses, bypassing all providers.
    return Preconditions.checkNotNull(
        instance.provideSubscriptionRepository(
            b2CSessionManager, authRepository, apiB2CService, schedulerProvider),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
