/*
 * Supplies a KinozalInteractor. get resolves a repository provider and then a scheduler provider,
 * and passes both to the module's provideKinozalInteractor through the static provideDataService,
 * which turns a null result into a NullPointerException.
 */
package com.lorranix.ngtv.kinozal.di;

import com.lorranix.common.SchedulerProvider;
import com.lorranix.ngtv.kinozal.data.service.KinozalInteractor;
import com.lorranix.ngtv.kinozal.data.service.KinozalRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DataServiceFactory implements Factory<KinozalInteractor> {
  private final KinozalModule module;

  private final Provider<KinozalRepository> repositoryProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  public DataServiceFactory(
      KinozalModule module,
      Provider<KinozalRepository> repositoryProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.schedulerProvider = schedulerProvider;
  }

  /**
   * Both providers are consulted anew on each call, and no interactor is kept between calls.
   */
  @Override
  public KinozalInteractor get() {
    return provideDataService(module, repositoryProvider.get(), schedulerProvider.get());
  }

  /**
   * Same as the constructor, with no validation of the providers.
   */
  public static DataServiceFactory create(
      KinozalModule module,
      Provider<KinozalRepository> repositoryProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    return new DataServiceFactory(module, repositoryProvider, schedulerProvider);
  }

  /**
   * Callable with ready instances, and the repository comes first as in get.
   */
  public static KinozalInteractor provideDataService(
      KinozalModule instance, KinozalRepository repository, SchedulerProvider schedulerProvider) {
    return Preconditions.checkNotNull(
        instance.provideKinozalInteractor(repository, schedulerProvider),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
