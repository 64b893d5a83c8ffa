/*
 * Supplies an OkHttpClient.Builder, not a built client, from
 * DefaultSourceModule.provideOkHttpClient, which receives the SessionManager resolved from the
 * stored provider on each get(). The client factories in this package each take a provider of this
 * builder type along with logging and interceptor providers.
 */
package com.lorranix.ngtv.di;

import static dagger.internal.Preconditions.checkNotNull;

import com.lorranix.core.SessionManager;

import dagger.internal.Factory;
import okhttp3.OkHttpClient;

public final class OkHttpClientFactory implements Factory<OkHttpClient.Builder> {
  private final DefaultSourceModule module;

  private final javax.inject.Provider<SessionManager> coreProvider;

  public OkHttpClientFactory(DefaultSourceModule module, javax.inject.Provider<SessionManager> coreProvider) {
    this.module = module;
    this.coreProvider = coreProvider;
  }

  @Override
  public OkHttpClient.Builder get() {
    // A fresh module call happens on every get(). Whether callers share one builder depends on
    // what provideOkHttpClient returns.
    return provideOkHttpClient(module, coreProvider.get());
  }

  public static OkHttpClientFactory create(DefaultSourceModule module,
      javax.inject.Provider<SessionManager> coreProvider) {
    return new OkHttpClientFactory(module, coreProvider);
  }

  public static OkHttpClient.Builder provideOkHttpClient(DefaultSourceModule instance,
      SessionManager sessionManager) {
    // A null builder from the module is rejected with a NullPointerException.
    return checkNotNull(instance.provideOkHttpClient(sessionManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
