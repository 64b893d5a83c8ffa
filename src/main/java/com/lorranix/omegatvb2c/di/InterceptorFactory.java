/*
 * Supplies an Interceptor from ApiB2CModule.provideHttpInterceptor. That method takes no inputs,
 * so the module is the only dependency.
 */
package com.lorranix.omegatvb2c.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.Interceptor;

public final class InterceptorFactory implements Factory<Interceptor> {
  private final ApiB2CModule apiB2CModule;

  public InterceptorFactory(ApiB2CModule apiB2CModule) {
    this.apiB2CModule = apiB2CModule;
  }

  @Override
  public Interceptor get() {
    return provideInterceptor();
  }

  public Interceptor provideInterceptor() {
    return proxyProvideInterceptor(apiB2CModule);
  }

  public static InterceptorFactory create(ApiB2CModule apiB2CModule) {
    return new InterceptorFactory(apiB2CModule);
  }

  public static Interceptor proxyProvideInterceptor(ApiB2CModule instance) {
    // Calls the module every time get runs and throws NullPointerException with the message below
    // if the module returns null.
    return Preconditions.checkNotNull(
        instance.provideHttpInterceptor(), "Cannot return null from a non" +
            "-@Nullable @Provides method");
  }
}
