/*
 * Supplies an AuthTokenInterceptor built by CoreModule.provideAuthTokenInterceptor from a
 * B2CSessionManager. AuthHttpClientFactory, RetrofitBuilderFactory and ApiServiceFactory all take
 * this type as an input. get reads the session manager provider on every call, and a null result
 * from the module throws NullPointerException.
 */
package com.lorranix.omegatvb2c.di;

import com.lorranix.omegatvb2c.domain.session.AuthTokenInterceptor;
import com.lorranix.omegatvb2c.domain.session.B2CSessionManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DomainRepositoryFactory implements Factory<AuthTokenInterceptor> {
  private final CoreModule coreModule;

  private final Provider<B2CSessionManager> b2cSessionManager;

  public DomainRepositoryFactory(CoreModule coreModule,
      Provider<B2CSessionManager> b2cSessionManager) {
    this.coreModule = coreModule;
    this.b2cSessionManager = b2cSessionManager;
  }

  @Override
  public AuthTokenInterceptor get() {
    return provideDomainRepository();
  }

  public AuthTokenInterceptor provideDomainRepository() {
    // The session manager is fetched here rather than at construction, so the factory can exist
    // before any manager is obtained.
    return provideDomainRepository(coreModule, b2cSessionManager.get());
  }

  public static DomainRepositoryFactory create(CoreModule coreModule,
      Provider<B2CSessionManager> b2cSessionManager) {
    return new DomainRepositoryFactory(coreModule, b2cSessionManager);
  }

  public static AuthTokenInterceptor provideDomainRepository(CoreModule instance,
      B2CSessionManager b2cSessionManager) {
    return Preconditions.checkNotNull(
        instance.provideAuthTokenInterceptor(b2cSessionManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
