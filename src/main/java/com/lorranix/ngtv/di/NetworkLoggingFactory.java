/*
 * Supplies an HttpLoggingInterceptor from DefaultSourceModule.timeshiftHttpLoggingInterceptor. It
 * has no providers, so get() just passes the stored module to the static provideNetworkLogging.
 */
package com.lorranix.ngtv.di;

import static dagger.internal.Preconditions.checkNotNull;

import dagger.internal.Factory;
import okhttp3.logging.HttpLoggingInterceptor;

public final class NetworkLoggingFactory implements Factory<HttpLoggingInterceptor> {
  private final DefaultSourceModule module;

  public NetworkLoggingFactory(DefaultSourceModule module) {
    this.module = module;
  }

  @Override
  public HttpLoggingInterceptor get() {
    return provideNetworkLogging(module);
  }

  public static NetworkLoggingFactory create(DefaultSourceModule module) {
    return new NetworkLoggingFactory(module);
  }

  public static HttpLoggingInterceptor provideNetworkLogging(DefaultSourceModule instance) {
    // This is the timeshift variant of the three logging interceptors the module offers. A null
    // result throws a NullPointerException.
    return checkNotNull(instance.timeshiftHttpLoggingInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
