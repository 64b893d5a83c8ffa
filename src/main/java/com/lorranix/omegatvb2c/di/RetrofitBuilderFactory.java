/*
 * Supplies an OkHttpClient.Builder from AuthB2CModule.provideMysteryClient, given an
 * AuthTokenInterceptor, a single logging Interceptor and a set of further interceptors. Its inputs
 * match AuthHttpClientFactory exactly; only the module method it calls differs. get goes through
 * provideRetrofitBuilder, which reads all three providers and passes them to the static method
 * that null-checks the result.
 */
package com.lorranix.omegatvb2c.di;

import java.util.Set;

import com.lorranix.omegatvb2c.domain.session.AuthTokenInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient.Builder;

public final class RetrofitBuilderFactory implements Factory<Builder> {
  private final AuthB2CModule authB2CModule;

  private final Provider<AuthTokenInterceptor> authTokenInterceptor;

  private final Provider<Interceptor> b2cLoggingInterceptor;

  private final Provider<Set<Interceptor>> interceptors;

  public RetrofitBuilderFactory(AuthB2CModule authB2CModule,
      Provider<AuthTokenInterceptor> authTokenInterceptor, Provider<Interceptor> b2cLoggingInterceptor,
      Provider<Set<Interceptor>> interceptors) {
    this.authB2CModule = authB2CModule;
    this.authTokenInterceptor = authTokenInterceptor;
    this.b2cLoggingInterceptor = b2cLoggingInterceptor;
    this.interceptors = interceptors;
  }

  @Override
  public Builder get() {
    return provideRetrofitBuilder();
  }

  public Builder provideRetrofitBuilder() {
    // The providers are read on each call in the order token interceptor, logging interceptor,
    // interceptor set.
    return provideRetrofitBuilder(authB2CModule, authTokenInterceptor.get(), b2cLoggingInterceptor.get(), interceptors.get());
  }

  public static RetrofitBuilderFactory create(AuthB2CModule authB2CModule,
      Provider<AuthTokenInterceptor> authTokenInterceptor, Provider<Interceptor> b2cLoggingInterceptor,
      Provider<Set<Interceptor>> interceptors) {
    return new RetrofitBuilderFactory(authB2CModule, authTokenInterceptor, b2cLoggingInterceptor, interceptors);
  }

  public static Builder provideRetrofitBuilder(AuthB2CModule instance,
      AuthTokenInterceptor authTokenInterceptor, Interceptor b2cLoggingInterceptor,
      Set<Interceptor> interceptors) {
    // A null builder from the module throws NullPointerException with the message below.
    return Preconditions.checkNotNull(
        instance.provideMysteryClient(authTokenInterceptor, b2cLoggingInterceptor, interceptors), "Cannot return null from a" +
        " non-@Nullable @Provides method");
  }
}
