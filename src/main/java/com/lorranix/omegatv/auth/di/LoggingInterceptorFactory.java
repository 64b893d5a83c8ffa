/*
 * A Dagger factory that supplies the HTTP logging interceptor by calling
 * createHttpLoggingInterceptor on the given AuthNetworkModule each time get is invoked; nothing is
 * cached here.
 */
package com.lorranix.omegatv.auth.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.logging.HttpLoggingInterceptor;

public final class LoggingInterceptorFactory implements Factory<HttpLoggingInterceptor> {
  private final AuthNetworkModule module;

  public LoggingInterceptorFactory(AuthNetworkModule module) {
    this.module = module;
  }

  @Override
  public HttpLoggingInterceptor get() {
    return provideLoggingInterceptor(module);
  }

  public static LoggingInterceptorFactory create(AuthNetworkModule module) {
    return new LoggingInterceptorFactory(module);
  }

  public static HttpLoggingInterceptor provideLoggingInterceptor(AuthNetworkModule instance) {
    // If the module returns null, checkNotNull throws NullPointerException carrying this message
    // instead of passing null into the graph.
    return Preconditions.checkNotNull(instance.createHttpLoggingInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
