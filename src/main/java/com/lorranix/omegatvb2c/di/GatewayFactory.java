/*
 * Supplies UserRepository instances by delegating to CoreModule.provideProfileRepository. Its
 * dependency order differs from the neighbouring module factories: API service first, then
 * scheduler, auth repository and session manager last. The constructor, create(), get() and the
 * static proxy all keep that order. get() resolves each provider at call time, while the proxy
 * accepts already-resolved objects. A null from the module is rejected with a NullPointerException
 * on both paths.
 */
package com.lorranix.omegatvb2c.di;

import com.lorranix.common.SchedulerProvider;
import com.lorranix.omegatvb2c.data.api.service.ApiB2CService;
import com.lorranix.omegatvb2c.domain.repositories.AuthRepository;
import com.lorranix.omegatvb2c.domain.repositories.UserRepository;
import com.lorranix.omegatvb2c.domain.session.B2CSessionManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class GatewayFactory implements Factory<UserRepository> {

  private final CoreModule coreModule;

  private final Provider<ApiB2CService> apiB2CServiceProvider;

  private final Provider<SchedulerProvider> schedulerProviderProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<B2CSessionManager> sessionManagerProvider;

  /**
   * The four dependency types are distinct, so passing providers in the wrong order fails to
   * compile rather than silently mixing dependencies.
   */
  public GatewayFactory(
      CoreModule coreModule,
      Provider<ApiB2CService> apiB2CServiceProvider,
      Provider<SchedulerProvider> schedulerProviderProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<B2CSessionManager> sessionManagerProvider) {
    this.coreModule = coreModule;
    this.apiB2CServiceProvider = apiB2CServiceProvider;
    this.schedulerProviderProvider = schedulerProviderProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public UserRepository get() {
    // Each call re-runs provideProfileRepository with freshly resolved dependencies. Nothing is
    // cached here, so any sharing of the repository depends on how this factory is bound.
    return Preconditions.checkNotNull(
        coreModule.provideProfileRepository(
            apiB2CServiceProvider.get(),
            schedulerProviderProvider.get(),
            authRepositoryProvider.get(),
            sessionManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static GatewayFactory create(
      CoreModule coreModule,
      Provider<ApiB2CService> apiB2CServiceProvider,
      Provider<SchedulerProvider> schedulerProviderProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<B2CSessionManager> sessionManagerProvider) {
    return new GatewayFactory(
        coreModule,
        apiB2CServiceProvider,
        schedulerProviderProvider,
        authRepositoryProvider,
        sessionManagerProvider);
  }

  /** Proxies {@link CoreModule#provideProfileRepository}. */
  public static UserRepository proxyProvideProfileRepository(
      CoreModule instance,
      ApiB2CService apiB2CService,
      SchedulerProvider schedulerProvider,
      AuthRepository authRepository,
      B2CSessionManager b2CSessionManager) {
    // Direct module call for callers holding concrete dependencies. The argument order matches
    // get(), with the API service first.
    return Preconditions.checkNotNull(
        instance.provideProfileRepository(
            apiB2CService, schedulerProvider, authRepository, b2CSessionManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
