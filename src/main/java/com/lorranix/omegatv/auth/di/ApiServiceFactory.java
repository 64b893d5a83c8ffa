/*
 * Supplies an AuthService through Dagger's Factory contract by passing an OkHttpClient and an
 * EndpointConfig, taken from providers, to AuthNetworkModule.createAuthService. get() asks both
 * providers for a value on every call and hands them to the static provideApiService, which
 * rejects a null result; create() only wraps the constructor.
 */
package com.lorranix.omegatv.auth.di;

import com.lorranix.core.EndpointConfig;
import com.lorranix.omegatv.auth.data.remote.api.AuthService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

public final class ApiServiceFactory implements Factory<AuthService> {
  private final AuthNetworkModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<EndpointConfig> coreConfigProvider;

  public ApiServiceFactory(
      AuthNetworkModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<EndpointConfig> coreConfigProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.coreConfigProvider = coreConfigProvider;
  }

  @Override
  public AuthService get() {
    // Java evaluates arguments left to right, so the client provider is queried before the config
    // provider, and if either throws, the module is never called.
    return provideApiService(module, okHttpClientProvider.get(), coreConfigProvider.get());
  }

  public static ApiServiceFactory create(
      AuthNetworkModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<EndpointConfig> coreConfigProvider) {
    return new ApiServiceFactory(module, okHttpClientProvider, coreConfigProvider);
  }

  public static AuthService provideApiService(
      AuthNetworkModule instance, OkHttpClient okHttpClient, EndpointConfig coreConfig) {
    // checkNotNull throws a NullPointerException carrying this message when the module returns
    // null, so a caller never receives a null service.
    return Preconditions.checkNotNull(
        instance.createAuthService(okHttpClient, coreConfig),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
