/*
 * Supplies an HttpLoggingInterceptor from DefaultSourceModule.epgHttpLoggingInterceptor. With no
 * providers, get() only forwards the module to the static provideHttpLogging.
 */
package com.lorranix.ngtv.di;

import static dagger.internal.Preconditions.checkNotNull;

import dagger.internal.Factory;
import okhttp3.logging.HttpLoggingInterceptor;

public final class HttpLoggingFactory implements Factory<HttpLoggingInterceptor> {
  private final DefaultSourceModule module;

  public HttpLoggingFactory(DefaultSourceModule module) {
    this.module = module;
  }

  @Override
  public HttpLoggingInterceptor get() {
    return provideHttpLogging(module);
  }

  public static HttpLoggingFactory create(DefaultSourceModule module) {
    return new HttpLoggingFactory(module);
  }

  public static HttpLoggingInterceptor provideHttpLogging(DefaultSourceModule instance) {
    // This factory calls the epg variant, while BodyLoggingFactory and NetworkLoggingFactory call
    // the playlist and timeshift ones. A null return throws.
    return checkNotNull(instance.epgHttpLoggingInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
