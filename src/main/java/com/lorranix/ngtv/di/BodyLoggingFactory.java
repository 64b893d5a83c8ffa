/*
 * Supplies an HttpLoggingInterceptor from DefaultSourceModule.playlistHttpLoggingInterceptor. It
 * has no providers, so get() only passes the module to the static provideBodyLogging.
 */
package com.lorranix.ngtv.di;

import static dagger.internal.Preconditions.checkNotNull;

import dagger.internal.Factory;
import okhttp3.logging.HttpLoggingInterceptor;

public final class BodyLoggingFactory implements Factory<HttpLoggingInterceptor> {
  private final DefaultSourceModule module;

  public BodyLoggingFactory(DefaultSourceModule module) {
    this.module = module;
  }

  @Override
  public HttpLoggingInterceptor get() {
    return provideBodyLogging(module);
  }

  public static BodyLoggingFactory create(DefaultSourceModule module) {
    return new BodyLoggingFactory(module);
  }

  public static HttpLoggingInterceptor provideBodyLogging(DefaultSourceModule instance) {
    // HttpLoggingFactory and NetworkLoggingFactory in this package call the epg and timeshift
    // variants of the same module, while this one calls the playlist variant. A null return
    // throws.
    return checkNotNull(instance.playlistHttpLoggingInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
