/*
 * Builds a DefaultEpgClient by passing an OkHttpClient.Builder, an HttpLoggingInterceptor and a
 * set of interceptors to DefaultSourceModule.provideEpgClient. It has the same shape as
 * RemoteDataSourceFactory and, unlike ApiRepositoryFactory, needs no SessionManager. Providers are
 * stored at construction and resolved on each get(), in field order, before the static
 * provideDataRepository makes the module call.
 */
package com.lorranix.ngtv.di;

import static dagger.internal.Preconditions.checkNotNull;

import java.util.Set;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import com.lorranix.ngtv.data.network.DefaultEpgClient;

import dagger.internal.Factory;

public final class DataRepositoryFactory implements Factory<DefaultEpgClient> {
  private final DefaultSourceModule module;

  private final javax.inject.Provider<OkHttpClient.Builder> okHttpProvider;

  private final javax.inject.Provider<HttpLoggingInterceptor> loggingProvider;

  private final javax.inject.Provider<Set<Interceptor>> interceptorsProvider;

  public DataRepositoryFactory(DefaultSourceModule module, javax.inject.Provider<OkHttpClient.Builder> okHttpProvider, javax.inject.Provider<HttpLoggingInterceptor> loggingProvider, javax.inject.Provider<Set<Interceptor>> interceptorsProvider) {
    this.module = module;
    this.okHttpProvider = okHttpProvider;
    this.loggingProvider = loggingProvider;
    this.interceptorsProvider = interceptorsProvider;
  }

  @Override
  public DefaultEpgClient get() {
    // Every provider is asked on each call, so a builder or set obtained here is shared with
    // earlier calls only if the providers themselves return shared objects.
    return provideDataRepository(module, okHttpProvider.get(), loggingProvider.get(), interceptorsProvider.get());
  }

  public static DataRepositoryFactory create(DefaultSourceModule module,
      javax.inject.Provider<OkHttpClient.Builder> okHttpProvider,
      javax.inject.Provider<HttpLoggingInterceptor> loggingProvider,
      javax.inject.Provider<Set<Interceptor>> interceptorsProvider) {
    return new DataRepositoryFactory(module, okHttpProvider, loggingProvider, interceptorsProvider);
  }

  public static DefaultEpgClient provideDataRepository(DefaultSourceModule instance,
      OkHttpClient.Builder client, HttpLoggingInterceptor logging, Set<Interceptor> interceptors) {
    // A null client from provideEpgClient throws a NullPointerException here.
    return checkNotNull(instance.provideEpgClient(client, logging, interceptors), "Cannot return null from a non-@Nullable @Provides method");
  }
}
