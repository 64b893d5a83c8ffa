package com.lorranix.omegatv.auth.di;

import com.lorranix.omegatv.auth.domain.internal.AccessTokenManager;
import com.lorranix.omegatv.auth.misc.UserAgentProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import java.util.Set;
import javax.inject.Provider;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Supplies the OkHttpClient built by AuthNetworkModule.provideAuthOkHttpClient. It keeps no client
 * of its own, so every get() goes through the module again.
 */
public final class OkHttpClientFactory implements Factory<OkHttpClient> {
  private final AuthNetworkModule module;

  private final Provider<UserAgentProvider> authStorageProvider;

  private final Provider<AccessTokenManager> authRepositoryProvider;

  private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  private final Provider<Set<Interceptor>> interceptorsProvider;

  public OkHttpClientFactory(
      AuthNetworkModule module,
      Provider<UserAgentProvider> authStorageProvider,
      Provider<AccessTokenManager> authRepositoryProvider,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<Set<Interceptor>> interceptorsProvider) {
    this.module = module;
    this.authStorageProvider = authStorageProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
    this.interceptorsProvider = interceptorsProvider;
  }

  @Override
  public OkHttpClient get() {
    // Each provider is resolved on every call, left to right, before the module method runs. The
    // interceptor set is passed on unchanged, even when it is empty.
    return provideOkHttpClient(
        module,
        authStorageProvider.get(),
        authRepositoryProvider.get(),
        loggingInterceptorProvider.get(),
        interceptorsProvider.get());
  }

  public static OkHttpClientFactory create(
      AuthNetworkModule module,
      Provider<UserAgentProvider> authStorageProvider,
      Provider<AccessTokenManager> authRepositoryProvider,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<Set<Interceptor>> interceptorsProvider) {
    return new OkHttpClientFactory(
        module,
        authStorageProvider,
        authRepositoryProvider,
        loggingInterceptorProvider,
        interceptorsProvider);
  }

  /**
   * Static so that callers already holding the four dependencies can build the client without
   * providers. If the module returns null, this throws a NullPointerException with the message
   * below.
   */
  public static OkHttpClient provideOkHttpClient(
      AuthNetworkModule instance,
      UserAgentProvider userAgentManager,
      AccessTokenManager accessTokenManager,
      HttpLoggingInterceptor loggingInterceptor,
      Set<Interceptor> interceptors) {
    return Preconditions.checkNotNull(
        instance.provideAuthOkHttpClient(
            userAgentManager, accessTokenManager, loggingInterceptor, interceptors),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
