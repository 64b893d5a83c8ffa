/*
 * Builds a DefaultTimeshiftClient by handing four values to
 * DefaultSourceModule.provideTimeshiftClient: an OkHttpClient.Builder, an HttpLoggingInterceptor,
 * a set of interceptors and the SessionManager. The constructor and create only store the module
 * and four javax.inject providers, so nothing is resolved until get() runs. get() pulls one value
 * from each provider in field order and passes them to the static provideApiRepository. That
 * static method makes the module call and turns a null result into a NullPointerException.
 */
package com.lorranix.ngtv.di;

import static dagger.internal.Preconditions.checkNotNull;

import java.util.Set;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import com.lorranix.core.SessionManager;
import com.lorranix.ngtv.api.timeshift.DefaultTimeshiftClient;

import dagger.internal.Factory;

public final class ApiRepositoryFactory implements Factory<DefaultTimeshiftClient> {
  private final DefaultSourceModule module;

  private final javax.inject.Provider<OkHttpClient.Builder> okHttpProvider;

  private final javax.inject.Provider<HttpLoggingInterceptor> loggingProvider;

  private final javax.inject.Provider<Set<Interceptor>> interceptorsProvider;

  private final javax.inject.Provider<SessionManager> coreProvider;

  public ApiRepositoryFactory(DefaultSourceModule module,
      javax.inject.Provider<OkHttpClient.Builder> okHttpProvider,
      javax.inject.Provider<HttpLoggingInterceptor> loggingProvider,
      javax.inject.Provider<Set<Interceptor>> interceptorsProvider, javax.inject.Provider<SessionManager> coreProvider) {
    this.module = module;
    this.okHttpProvider = okHttpProvider;
    this.loggingProvider = loggingProvider;
    this.interceptorsProvider = interceptorsProvider;
    this.coreProvider = coreProvider;
  }

  @Override
  public DefaultTimeshiftClient get() {
    // Each call asks every provider again and calls the module again, and this class keeps no
    // instance, so any reuse depends on how the providers and the module behave.
    return provideApiRepository(module, okHttpProvider.get(), loggingProvider.get(), interceptorsProvider.get(), coreProvider.get());
  }

  public static ApiRepositoryFactory create(DefaultSourceModule module,
      javax.inject.Provider<OkHttpClient.Builder> okHttpProvider,
      javax.inject.Provider<HttpLoggingInterceptor> loggingProvider,
      javax.inject.Provider<Set<Interceptor>> interceptorsProvider,
      javax.inject.Provider<SessionManager> coreProvider) {
    return new ApiRepositoryFactory(module, okHttpProvider, loggingProvider, interceptorsProvider, coreProvider);
  }

  public static DefaultTimeshiftClient provideApiRepository(DefaultSourceModule instance,
      OkHttpClient.Builder okHttpClient, HttpLoggingInterceptor logging, Set<Interceptor> interceptors,
      SessionManager sessionManager) {
    // checkNotNull throws a NullPointerException with the given message when the module returns
    // null, so consumers never receive a null client.
    return checkNotNull(instance.provideTimeshiftClient(okHttpClient, logging, interceptors, sessionManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
