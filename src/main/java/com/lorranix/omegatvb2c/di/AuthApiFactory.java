/*
 * Supplies a MysteryService from AuthB2CModule.provideMysteryService, given an OkHttp client
 * builder and an EndpointConfig. Both providers are read when get runs, and a null result from the
 * module throws NullPointerException.
 */
package com.lorranix.omegatvb2c.di;

import com.lorranix.core.EndpointConfig;
import com.lorranix.omegatvb2c.data.api.service.MysteryService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient.Builder;

public final class AuthApiFactory implements Factory<MysteryService> {
  private final AuthB2CModule authB2CModule;

  private final Provider<Builder> okHttpClient;

  private final Provider<EndpointConfig> endpointConfig;

  public AuthApiFactory(AuthB2CModule authB2CModule, Provider<Builder> okHttpClient,
      Provider<EndpointConfig> endpointConfig) {
    this.authB2CModule = authB2CModule;
    this.okHttpClient = okHttpClient;
    this.endpointConfig = endpointConfig;
  }

  @Override
  public MysteryService get() {
    return provideAuthApi();
  }

  public MysteryService provideAuthApi() {
    // provideAuthApi only reads the two providers and forwards them to the static
    // provideMysteryService. Callers that already hold plain values can call that static method
    // directly.
    return provideMysteryService(authB2CModule, okHttpClient.get(), endpointConfig.get());
  }

  public static AuthApiFactory create(AuthB2CModule authB2CModule,
      Provider<Builder> okHttpClient, Provider<EndpointConfig> endpointConfig) {
    return new AuthApiFactory(authB2CModule, okHttpClient, endpointConfig);
  }

  public static MysteryService provideMysteryService(AuthB2CModule instance, Builder okHttpClient,
      EndpointConfig endpointConfig) {
    // checkNotNull returns its first argument unchanged when that argument is not null.
    return Preconditions.checkNotNull(
        instance.provideMysteryService(okHttpClient, endpointConfig), "Cannot return null from a non-@Nullable @Provides method");
  }
}
