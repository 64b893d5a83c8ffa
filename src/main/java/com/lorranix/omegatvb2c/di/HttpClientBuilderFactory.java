/*
 * Supplies an OkHttpClient.Builder from ApiB2CModule.provideOkHttpClient, given a set of
 * interceptors and one more Interceptor. Unlike AuthHttpClientFactory, it draws on ApiB2CModule
 * and takes no AuthTokenInterceptor. get reads both providers, and the static method throws
 * NullPointerException if the module returns null.
 */
package com.lorranix.omegatvb2c.di;

import java.util.Set;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient.Builder;

public final class HttpClientBuilderFactory implements Factory<Builder> {
  private final ApiB2CModule apiB2CModule;

  private final Provider<Set<Interceptor>> interceptors;

  /**
   * A single Interceptor, the same type InterceptorFactory supplies from ApiB2CModule.
   */
  private final Provider<Interceptor> httpInterceptor;

  public HttpClientBuilderFactory(ApiB2CModule apiB2CModule, Provider<Set<Interceptor>> interceptors,
      Provider<Interceptor> httpInterceptor) {
    this.apiB2CModule = apiB2CModule;
    this.interceptors = interceptors;
    this.httpInterceptor = httpInterceptor;
  }

  @Override
  public Builder get() {
    return provideHttpClientBuilder();
  }

  public Builder provideHttpClientBuilder() {
    // The set is passed before the single interceptor, matching the parameter order of the module
    // method.
    return provideHttpClientBuilder(apiB2CModule, interceptors.get(), httpInterceptor.get());
  }

  public static HttpClientBuilderFactory create(ApiB2CModule apiB2CModule,
      Provider<Set<Interceptor>> interceptors, Provider<Interceptor> httpInterceptor) {
    return new HttpClientBuilderFactory(apiB2CModule, interceptors, httpInterceptor);
  }

  public static Builder provideHttpClientBuilder(ApiB2CModule instance,
      Set<Interceptor> interceptors, Interceptor httpInterceptor) {
    return Preconditions.checkNotNull(
        instance.provideOkHttpClient(interceptors, httpInterceptor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
