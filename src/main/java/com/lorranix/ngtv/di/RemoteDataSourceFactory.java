/*
 * Builds a DefaultPlaylistClient by passing an OkHttpClient.Builder, an HttpLoggingInterceptor and
 * a set of interceptors to DefaultSourceModule.providePlaylistClient. The providers are only
 * stored at construction. get() resolves all three in field order and hands them to the static
 * provideRemoteDataSource. UiContractFactory in this package takes a provider of this client type.
 */
package com.lorranix.ngtv.di;

import static dagger.internal.Preconditions.checkNotNull;

import java.util.Set;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import com.lorranix.ngtv.data.network.DefaultPlaylistClient;

import dagger.internal.Factory;

public final class RemoteDataSourceFactory implements Factory<DefaultPlaylistClient> {
  private final DefaultSourceModule module;

  private final javax.inject.Provider<OkHttpClient.Builder> okHttpProvider;

  private final javax.inject.Provider<HttpLoggingInterceptor> loggingProvider;

  private final javax.inject.Provider<Set<Interceptor>> interceptorsProvider;

  public RemoteDataSourceFactory(DefaultSourceModule module,
      javax.inject.Provider<OkHttpClient.Builder> okHttpProvider,
      javax.inject.Provider<HttpLoggingInterceptor> loggingProvider,
      javax.inject.Provider<Set<Interceptor>> interceptorsProvider) {
    this.module = module;
    this.okHttpProvider = okHttpProvider;
    this.loggingProvider = loggingProvider;
    this.interceptorsProvider = interceptorsProvider;
  }

  @Override
  public DefaultPlaylistClient get() {
    // Each call resolves the providers anew and calls the module again. Nothing from an earlier
    // call is reused by this class.
    return provideRemoteDataSource(module, okHttpProvider.get(), loggingProvider.get(), interceptorsProvider.get());
  }

  public static RemoteDataSourceFactory create(DefaultSourceModule module,
      javax.inject.Provider<OkHttpClient.Builder> okHttpProvider,
      javax.inject.Provider<HttpLoggingInterceptor> loggingProvider,
      javax.inject.Provider<Set<Interceptor>> interceptorsProvider) {
    return new RemoteDataSourceFactory(module, okHttpProvider, loggingProvider, interceptorsProvider);
  }

  public static DefaultPlaylistClient provideRemoteDataSource(DefaultSourceModule instance,
      OkHttpClient.Builder client, HttpLoggingInterceptor logging, Set<Interceptor> interceptors) {
    // If providePlaylistClient returns null, checkNotNull throws a NullPointerException with the
    // message shown.
    return checkNotNull(instance.providePlaylistClient(client, logging, interceptors), "Cannot return null from a non-@Nullable @Provides method");
  }
}
