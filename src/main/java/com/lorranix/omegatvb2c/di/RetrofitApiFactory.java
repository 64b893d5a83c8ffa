/*
 * Supplies an AuthB2CService from AuthB2CModule.provideAuthService, given an OkHttp client builder
 * and an EndpointConfig. Its result is the service that DomainServiceFactory needs. get reads both
 * providers when it runs, and a null result from the module throws NullPointerException.
 */
package com.lorranix.omegatvb2c.di;

import com.lorranix.core.EndpointConfig;
import com.lorranix.omegatvb2c.data.api.service.AuthB2CService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient.Builder;

public final class RetrofitApiFactory implements Factory<AuthB2CService> {
  private final AuthB2CModule authB2CModule;

  private final Provider<Builder> okHttpClient;

  private final Provider<EndpointConfig> endpointConfig;

  public RetrofitApiFactory(AuthB2CModule authB2CModule, Provider<Builder> okHttpClient,
      Provider<EndpointConfig> endpointConfig) {
    this.authB2CModule = authB2CModule;
    this.okHttpClient = okHttpClient;
    this.endpointConfig = endpointConfig;
  }

  @Override
  public AuthB2CService get() {
    return provideRetrofitApi();
  }

  public AuthB2CService provideRetrofitApi() {
    // Forwards to the static provideAuthService. That method shares its name with the module
    // method but takes the module as its first argument.
    return provideAuthService(authB2CModule, okHttpClient.get(), endpointConfig.get());
  }

  public static RetrofitApiFactory create(AuthB2CModule authB2CModule,
      Provider<Builder> okHttpClient, Provider<EndpointConfig> endpointConfig) {
    return new RetrofitApiFactory(authB2CModule, okHttpClient, endpointConfig);
  }

  public static AuthB2CService provideAuthService(AuthB2CModule instance, Builder okHttpClient,
      EndpointConfig endpointConfig) {
    // Returns the module's service unchanged when it is not null.
    return Preconditions.checkNotNull(
        instance.provideAuthService(okHttpClient, endpointConfig), "Cannot return null from a non-@Nullable @Provides method");
  }
}
