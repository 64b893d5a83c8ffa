/*
 * Supplies an ApiB2CService by handing an OkHttp client builder, an AuthTokenInterceptor and an
 * EndpointConfig to ApiB2CModule.provideAuthService. get goes through provideApiService, which
 * reads all three providers and passes their values to the static method that does the null check.
 * A module that returns null therefore throws NullPointerException instead of injecting null.
 */
package com.lorranix.omegatvb2c.di;

import com.lorranix.core.EndpointConfig;
import com.lorranix.omegatvb2c.data.api.service.ApiB2CService;
import com.lorranix.omegatvb2c.domain.session.AuthTokenInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient.Builder;

public final class ApiServiceFactory implements Factory<ApiB2CService> {
  private final ApiB2CModule apiB2CModule;

  /**
   * Provider of an OkHttpClient.Builder, the type produced by HttpClientBuilderFactory,
   * AuthHttpClientFactory and RetrofitBuilderFactory.
   */
  private final Provider<Builder> okHttpClient;

  private final Provider<AuthTokenInterceptor> authTokenInterceptor;

  private final Provider<EndpointConfig> endpointConfig;

  public ApiServiceFactory(ApiB2CModule apiB2CModule, Provider<Builder> okHttpClient,
      Provider<AuthTokenInterceptor> authTokenInterceptor, Provider<EndpointConfig> endpointConfig) {
    this.apiB2CModule = apiB2CModule;
    this.okHttpClient = okHttpClient;
    this.authTokenInterceptor = authTokenInterceptor;
    this.endpointConfig = endpointConfig;
  }

  @Override
  public ApiB2CService get() {
    return provideApiService();
  }

  public ApiB2CService provideApiService() {
    // All three providers are read on every call, in the order client builder, token interceptor,
    // endpoint config.
    return provideApiService(apiB2CModule, okHttpClient.get(), authTokenInterceptor.get(), endpointConfig.get());
  }

  public static ApiServiceFactory create(ApiB2CModule apiB2CModule,
      Provider<Builder> okHttpClient, Provider<AuthTokenInterceptor> authTokenInterceptor, Provider<EndpointConfig> endpointConfig) {
    return new ApiServiceFactory(apiB2CModule, okHttpClient, authTokenInterceptor, endpointConfig);
  }

  public static ApiB2CService provideApiService(ApiB2CModule instance, Builder okHttpClient,
      AuthTokenInterceptor authTokenInterceptor, EndpointConfig endpointConfig) {
    return Preconditions.checkNotNull(
        instance.provideAuthService(okHttpClient, authTokenInterceptor, endpointConfig), "Cannot return null from a " +
            "non-@Nullable @Provides method");
  }
}
