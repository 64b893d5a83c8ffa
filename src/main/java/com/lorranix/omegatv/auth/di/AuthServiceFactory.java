/*
 * Builds the Authenticator from schedulers, an AccessTokenManager, an AuthRequestCreator, an
 * AuthConfig, an ApiAnswerCache and an AuthDatabase via AuthOmegaTvModule.provideAuthenticator.
 * Its inputs are the types that AuthRepositoryFactory, AuthInteractorFactory,
 * PreferencesStoreFactory and AuthDatabaseFactory produce, so it stands at the end of the chain
 * those factories build. get() resolves all six providers on each call and delegates to the static
 * provideAuthService, which rejects a null result.
 */
package com.lorranix.omegatv.auth.di;

import com.lorranix.common.SchedulerProvider;
import com.lorranix.core.AuthConfig;
import com.lorranix.omegatv.auth.storage.ApiAnswerCache;
import com.lorranix.omegatv.auth.domain.AuthRequestCreator;
import com.lorranix.omegatv.auth.domain.Authenticator;
import com.lorranix.omegatv.auth.domain.internal.AccessTokenManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AuthServiceFactory implements Factory<Authenticator> {
  private final AuthOmegaTvModule module;

  private final Provider<SchedulerProvider> schedulersProvider;

  /**
   * authRepositoryProvider yields the AccessTokenManager, interactorProvider the
   * AuthRequestCreator, connectivityProvider the AuthConfig and localStoreProvider the
   * ApiAnswerCache.
   */
  private final Provider<AccessTokenManager> authRepositoryProvider;

  private final Provider<AuthRequestCreator> interactorProvider;

  private final Provider<AuthConfig> connectivityProvider;

  private final Provider<ApiAnswerCache> localStoreProvider;

  private final Provider<AuthDatabase> databaseProvider;

  public AuthServiceFactory(
      AuthOmegaTvModule module,
      Provider<SchedulerProvider> schedulersProvider,
      Provider<AccessTokenManager> authRepositoryProvider,
      Provider<AuthRequestCreator> interactorProvider,
      Provider<AuthConfig> connectivityProvider,
      Provider<ApiAnswerCache> localStoreProvider,
      Provider<AuthDatabase> databaseProvider) {
    this.module = module;
    this.schedulersProvider = schedulersProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.interactorProvider = interactorProvider;
    this.connectivityProvider = connectivityProvider;
    this.localStoreProvider = localStoreProvider;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public Authenticator get() {
    // Resolving interactorProvider can in turn require the dependencies of the AuthRequestCreator,
    // so a failure deep in that chain surfaces from this call.
    return provideAuthService(
        module,
        schedulersProvider.get(),
        authRepositoryProvider.get(),
        interactorProvider.get(),
        connectivityProvider.get(),
        localStoreProvider.get(),
        databaseProvider.get());
  }

  public static AuthServiceFactory create(
      AuthOmegaTvModule module,
      Provider<SchedulerProvider> schedulersProvider,
      Provider<AccessTokenManager> authRepositoryProvider,
      Provider<AuthRequestCreator> interactorProvider,
      Provider<AuthConfig> connectivityProvider,
      Provider<ApiAnswerCache> localStoreProvider,
      Provider<AuthDatabase> databaseProvider) {
    // Stores the providers without resolving any, so building this factory costs nothing until
    // get() runs.
    return new AuthServiceFactory(
        module,
        schedulersProvider,
        authRepositoryProvider,
        interactorProvider,
        connectivityProvider,
        localStoreProvider,
        databaseProvider);
  }

  public static Authenticator provideAuthService(
      AuthOmegaTvModule instance,
      SchedulerProvider schedulers,
      AccessTokenManager authRepository,
      AuthRequestCreator interactor,
      AuthConfig connectivity,
      ApiAnswerCache localStore,
      AuthDatabase database) {
    // Arguments reach the module in the same order as this method's parameters; a null
    // Authenticator raises a NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.provideAuthenticator(
            schedulers, authRepository, interactor, connectivity, localStore, database),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
