/*
 * Supplies an OkHttpClient to Dagger by calling KinozalModule's provideOkHttpClient on each get()
 * or client() call. Nothing is held here, so whether callers share one client depends on what the
 * module returns.
 */
package com.lorranix.ngtv.kinozal.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;

public final class OkHttpClientFactory implements Factory {
  private final KinozalModule module;

  public OkHttpClientFactory(KinozalModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    return client();
  }

  public OkHttpClient client() {
    return provideClient(module);
  }

  public static OkHttpClientFactory create(KinozalModule module) {
    return new OkHttpClientFactory(module);
  }

  /** Proxies {@link KinozalModule#provideOkHttpClient()}. */
  public static OkHttpClient provideClient(KinozalModule module) {
    // Rejects a null client with NullPointerException.
    return Preconditions.checkNotNull(module.provideOkHttpClient(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
