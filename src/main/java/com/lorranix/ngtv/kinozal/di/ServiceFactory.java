/*
 * Supplies the KinozalApi by resolving an OkHttpClient provider and a SessionManager provider on
 * each get. It hands both to the module's provideKinozalApi through the static provideService,
 * which throws NullPointerException if the module returns null.
 */
package com.lorranix.ngtv.kinozal.di;

import com.lorranix.core.SessionManager;
import com.lorranix.ngtv.kinozal.data.service.KinozalClient.KinozalApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

public final class ServiceFactory implements Factory<KinozalApi> {
  private final KinozalModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  public ServiceFactory(
      KinozalModule module, Provider<OkHttpClient> okHttpClientProvider, Provider<SessionManager> sessionManagerProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  /**
   * Both providers are asked anew on every call, and no API object is cached here.
   */
  @Override
  public KinozalApi get() {
    return provideService(module, okHttpClientProvider.get(), sessionManagerProvider.get());
  }

  public static ServiceFactory create(
      KinozalModule module, Provider<OkHttpClient> okHttpClientProvider, Provider<SessionManager> sessionManagerProvider) {
    return new ServiceFactory(module, okHttpClientProvider, sessionManagerProvider);
  }

  /**
   * Usable with a ready client and session manager. Both are passed unchanged, and a non-null
   * result is returned as-is.
   */
  public static KinozalApi provideService(
      KinozalModule instance, OkHttpClient okHttpClient, SessionManager sessionManager) {
    return Preconditions.checkNotNull(
        instance.provideKinozalApi(okHttpClient, sessionManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
