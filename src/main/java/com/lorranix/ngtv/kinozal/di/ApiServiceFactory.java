/*
 * Builds a KinozalRepository for Dagger from a KinozalModule and five providers. get resolves the
 * providers in declaration order and hands the results to the static provideApiService. That
 * method delegates to the module's provideKinozalRepository and throws NullPointerException
 * instead of returning a null repository.
 */
package com.lorranix.ngtv.kinozal.di;

import android.content.Context;

import com.lorranix.common.android.ResourceProvider;
import com.lorranix.common.ui.AppStorage;
import com.lorranix.ngtv.kinozal.data.service.KinozalLoader;
import com.lorranix.ngtv.kinozal.data.service.KinozalRepository;
import com.lorranix.ngtv.kinozal.repository.KinozalDb;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ApiServiceFactory implements Factory<KinozalRepository> {
  private final KinozalModule module;

  /**
   * Providers are stored unresolved, so constructing the factory creates no loader, database,
   * context, resources or storage.
   */
  private final Provider<KinozalLoader> kinozalLoaderProvider;

  private final Provider<KinozalDb> kinozalDbProvider;

  private final Provider<Context> contextProvider;

  private final Provider<ResourceProvider> resourceProviderProvider;

  private final Provider<AppStorage> appStorageProvider;

  public ApiServiceFactory(
      KinozalModule module,
      Provider<KinozalLoader> kinozalLoaderProvider,
      Provider<KinozalDb> kinozalDbProvider,
      Provider<Context> contextProvider,
      Provider<ResourceProvider> resourceProviderProvider,
      Provider<AppStorage> appStorageProvider) {
    this.module = module;
    this.kinozalLoaderProvider = kinozalLoaderProvider;
    this.kinozalDbProvider = kinozalDbProvider;
    this.contextProvider = contextProvider;
    this.resourceProviderProvider = resourceProviderProvider;
    this.appStorageProvider = appStorageProvider;
  }

  /**
   * All five providers are asked again on every call, and nothing is cached here. Whether two
   * calls share a loader or database depends on how those providers are bound.
   */
  @Override
  public KinozalRepository get() {
    return provideApiService(
        module,
        kinozalLoaderProvider.get(),
        kinozalDbProvider.get(),
        contextProvider.get(),
        resourceProviderProvider.get(),
        appStorageProvider.get());
  }

  /**
   * Equivalent to the constructor and checks nothing, so a null provider only fails later with a
   * NullPointerException inside get.
   */
  public static ApiServiceFactory create(
      KinozalModule module,
      Provider<KinozalLoader> kinozalLoaderProvider,
      Provider<KinozalDb> kinozalDbProvider,
      Provider<Context> contextProvider,
      Provider<ResourceProvider> resourceProviderProvider,
      Provider<AppStorage> appStorageProvider) {
    return new ApiServiceFactory(
        module,
        kinozalLoaderProvider,
        kinozalDbProvider,
        contextProvider,
        resourceProviderProvider,
        appStorageProvider);
  }

  /**
   * Lets callers with ready-made objects skip the providers. Arguments reach the module unchanged
   * and in the order received, and checkNotNull passes a non-null result through as-is.
   */
  public static KinozalRepository provideApiService(
      KinozalModule instance,
      KinozalLoader kinozalLoader,
      KinozalDb kinozalDb,
      Context context,
      ResourceProvider resourceProvider,
      AppStorage appStorage) {
    return Preconditions.checkNotNull(
        instance.provideKinozalRepository(
            kinozalLoader, kinozalDb, context, resourceProvider, appStorage),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
