/*
 * Supplies TariffRepository instances by delegating to CoreModule.provideTariffRepository. The
 * factory holds the module and five providers. Each get() resolves all five dependencies and
 * passes them to the module method, and create() is the static entry point that builds such a
 * factory. The static proxy method does the same delegation for callers that already hold concrete
 * dependencies instead of providers. Both paths turn a null result from the module into a
 * NullPointerException carrying the message shown, so callers never receive null.
 */
package com.lorranix.omegatvb2c.di;

import com.lorranix.common.SchedulerProvider;
import com.lorranix.omegatvb2c.data.api.service.ApiB2CService;
import com.lorranix.omegatvb2c.data.prefs.SharedPrefApi;
import com.lorranix.omegatvb2c.domain.repositories.AuthRepository;
import com.lorranix.omegatvb2c.domain.repositories.TariffRepository;
import com.lorranix.omegatvb2c.domain.session.B2CSessionManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ComposerFactory implements Factory<TariffRepository> {
  /**
   * Module whose provideTariffRepository method does the actual construction. The factory adds no
   * logic of its own beyond the null check.
   */
  private final CoreModule module;

  private final Provider<B2CSessionManager> sessionManagerProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<ApiB2CService> apiB2CServiceProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<SharedPrefApi> sharedPrefApiProvider;

  public ComposerFactory(
      CoreModule module,
      Provider<B2CSessionManager> sessionManagerProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<ApiB2CService> apiB2CServiceProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<SharedPrefApi> sharedPrefApiProvider) {
    this.module = module;
    this.sessionManagerProvider = sessionManagerProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.apiB2CServiceProvider = apiB2CServiceProvider;
    this.schedulerProvider = schedulerProvider;
    this.sharedPrefApiProvider = sharedPrefApiProvider;
  }

  @Override
  public TariffRepository get() {
    // Providers are resolved on every call, left to right in argument order: session manager, auth
    // repository, API service, scheduler, prefs. Whether those values are shared or fresh is
    // decided by how the providers are bound, not here. The factory keeps no reference to the
    // result, so each call runs the module method again.
    return Preconditions.checkNotNull(
        module.provideTariffRepository(
            sessionManagerProvider.get(),
            authRepositoryProvider.get(),
            apiB2CServiceProvider.get(),
            schedulerProvider.get(),
            sharedPrefApiProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ComposerFactory create(
      CoreModule module,
      Provider<B2CSessionManager> sessionManagerProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<ApiB2CService> apiB2CServiceProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<SharedPrefApi> sharedPrefApiProvider) {
    return new ComposerFactory(
        module,
        sessionManagerProvider,
        authRepositoryProvider,
        apiB2CServiceProvider,
        schedulerProvider,
        sharedPrefApiProvider);
  }

  /**
   * Proxies {@link CoreModule#provideSubscriptionRepository}.
   */
  public static TariffRepository proxyProvideSubscriptionRepository(
      CoreModule instance,
      B2CSessionManager b2CSessionManager,
      AuthRepository authRepository,
      ApiB2CService apiB2CService,
      SchedulerProvider schedulerProvider,
      SharedPrefApi sharedPrefApi) {
    // Same module call as get(), but with ready-made arguments. No provider is consulted, and the
    // module method runs with exactly these objects.
    return Preconditions.checkNotNull(
        instance.provideTariffRepository(
            b2CSessionManager, authRepository, apiB2CService, schedulerProvider, sharedPrefApi),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
