/*
 * Supplies an Interceptor from AuthB2CModule.provideB2CLoggingInterceptor. Its type matches the
 * logging interceptor argument taken by AuthHttpClientFactory and RetrofitBuilderFactory.
 */
package com.lorranix.omegatvb2c.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.Interceptor;

public final class InterceptorProviderFactory implements Factory<Interceptor> {
  private final AuthB2CModule authB2CModule;

  public InterceptorProviderFactory(AuthB2CModule authB2CModule) {
    this.authB2CModule = authB2CModule;
  }

  @Override
  public Interceptor get() {
    return provideInterceptorProvider();
  }

  public Interceptor provideInterceptorProvider() {
    return proxyProvideInterceptorProvider(authB2CModule);
  }

  public static InterceptorProviderFactory create(AuthB2CModule authB2CModule) {
    return new InterceptorProviderFactory(authB2CModule);
  }

  public static Interceptor proxyProvideInterceptorProvider(AuthB2CModule instance) {
    // Nothing is cached: the module is called on each get, and a null result throws
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
        instance.provideB2CLoggingInterceptor(), "Cannot return null " +
            "from a non-@Nullable @Provides method");
  }
}
