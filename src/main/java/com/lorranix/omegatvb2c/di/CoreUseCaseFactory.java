/*
 * Supplies DeviceRepository instances by delegating to CoreModule.provideDeviceRepository with a
 * session manager, an auth repository, an API service and a scheduler provider. get() pulls each
 * dependency from its provider at call time and hands them to the module. create() builds the
 * factory from the module and the four providers. The static proxy skips providers and forwards
 * already-resolved objects to the same module method. On either path, a null from the module ends
 * in a NullPointerException instead of being returned.
 */
package com.lorranix.omegatvb2c.di;

import com.lorranix.common.SchedulerProvider;
import com.lorranix.omegatvb2c.data.api.service.ApiB2CService;
import com.lorranix.omegatvb2c.domain.repositories.AuthRepository;
import com.lorranix.omegatvb2c.domain.repositories.DeviceRepository;
import com.lorranix.omegatvb2c.domain.session.B2CSessionManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CoreUseCaseFactory implements Factory<DeviceRepository> {

  /**
   * Module instance that actually constructs the repository; this factory only gathers its
   * arguments.
   */
  private final CoreModule coreModule;

  private final Provider<B2CSessionManager> sessionManagerProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<ApiB2CService> apiB2CServiceProvider;

  private final Provider<SchedulerProvider> schedulerProviderProvider;

  public CoreUseCaseFactory(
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
  public DeviceRepository get() {
    // The factory stores no result, so every get() invokes provideDeviceRepository anew. Providers
    // are queried in argument order, each once per call.
    return Preconditions.checkNotNull(
        coreModule.provideDeviceRepository(
            sessionManagerProvider.get(),
            authRepositoryProvider.get(),
            apiB2CServiceProvider.get(),
            schedulerProviderProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CoreUseCaseFactory create(
      CoreModule coreModule,
      Provider<B2CSessionManager> sessionManagerProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<ApiB2CService> apiB2CServiceProvider,
      Provider<SchedulerProvider> schedulerProviderProvider) {
    return new CoreUseCaseFactory(
      coreModule,
      sessionManagerProvider,
      authRepositoryProvider,
      apiB2CServiceProvider,
      schedulerProviderProvider);
  }

  /** Proxies {@link CoreModule#providePaymentRepository}. */
  public static DeviceRepository proxyProvidePaymentRepository(
      CoreModule instance,
      B2CSessionManager b2CSessionManager,
      AuthRepository authRepository,
      ApiB2CService apiB2CService,
      SchedulerProvider schedulerProvider) {
    // Takes concrete objects instead of providers and calls provideDeviceRepository with them, in
    // the same order that get() uses.
    return Preconditions.checkNotNull(
        instance.provideDeviceRepository(
            b2CSessionManager, authRepository, apiB2CService, schedulerProvider),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
