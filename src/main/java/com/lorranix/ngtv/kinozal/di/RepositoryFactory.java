/*
 * Builds a KinozalLoader from a KinozalApi, a SessionManager and a KinozalDb, each obtained from a
 * provider when get runs. The static provideRepository forwards them to the module's
 * provideKinozalLoader and turns a null result into a NullPointerException. KinozalDb is also an
 * input of the repository built by ApiServiceFactory, and whether both get one database instance
 * depends on how that provider is bound.
 */
package com.lorranix.ngtv.kinozal.di;

import com.lorranix.core.SessionManager;
import com.lorranix.ngtv.kinozal.data.service.KinozalLoader;
import com.lorranix.ngtv.kinozal.data.service.KinozalClient.KinozalApi;
import com.lorranix.ngtv.kinozal.repository.KinozalDb;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class RepositoryFactory implements Factory<KinozalLoader> {
  private final KinozalModule module;

  /**
   * Stored unresolved. The API object is only requested when get runs.
   */
  private final Provider<KinozalApi> kinozalApiProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<KinozalDb> kinozalDbProvider;

  public RepositoryFactory(
      KinozalModule module,
      Provider<KinozalApi> kinozalApiProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<KinozalDb> kinozalDbProvider) {
    this.module = module;
    this.kinozalApiProvider = kinozalApiProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.kinozalDbProvider = kinozalDbProvider;
  }

  /**
   * The three providers are asked again on every call, in the order API, session, database.
   */
  @Override
  public KinozalLoader get() {
    return provideRepository(
        module, kinozalApiProvider.get(), sessionManagerProvider.get(), kinozalDbProvider.get());
  }

  public static RepositoryFactory create(
      KinozalModule module,
      Provider<KinozalApi> kinozalApiProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<KinozalDb> kinozalDbProvider) {
    return new RepositoryFactory(module, kinozalApiProvider, sessionManagerProvider, kinozalDbProvider);
  }

  /**
   * Arguments are passed through unchanged, and checkNotNull returns a non-null loader as-is.
   */
  public static KinozalLoader provideRepository(
      KinozalModule instance,
      KinozalApi kinozalApi,
      SessionManager sessionManager,
      KinozalDb kinozalDb) {
    return Preconditions.checkNotNull(
        instance.provideKinozalLoader(kinozalApi, sessionManager, kinozalDb),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
