/*
 * Builds a KinozalSearchPresenter for Dagger by pulling a KinozalInteractor and a
 * SchedulerProvider from their providers and passing both to KinozalModule. Nothing is cached
 * here. Each get() or presenter() call resolves both providers again and calls the module again,
 * and a null result from the module fails at once instead of reaching callers.
 */
package com.lorranix.ngtv.kinozal.di;

import com.lorranix.common.SchedulerProvider;
import com.lorranix.ngtv.kinozal.data.service.KinozalInteractor;
import com.lorranix.ngtv.kinozal.ui.presenters.KinozalSearchPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class KinozalPresenterFactory implements Factory {
  private final KinozalModule module;

  private final Provider<KinozalInteractor> serviceProvider;

  private final Provider<SchedulerProvider> configProvider;

  public KinozalPresenterFactory(
      KinozalModule module,
      Provider<KinozalInteractor> serviceProvider,
      Provider<SchedulerProvider> configProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
    this.configProvider = configProvider;
  }

  @Override
  public Object get() {
    return presenter();
  }

  public KinozalSearchPresenter presenter() {
    // The interactor is resolved first, then the scheduler provider, matching the parameter order
    // of the module method.
    return providePresenter(module, serviceProvider.get(), configProvider.get());
  }

  public static KinozalPresenterFactory create(
      KinozalModule module,
      Provider<KinozalInteractor> serviceProvider,
      Provider<SchedulerProvider> configProvider) {
    return new KinozalPresenterFactory(module, serviceProvider, configProvider);
  }

  /** Proxies {@link KinozalModule#provideKinozalSearchPresenter(KinozalInteractor, SchedulerProvider)}. */
  public static KinozalSearchPresenter providePresenter(
      KinozalModule module, KinozalInteractor service, SchedulerProvider config) {
    // Throws NullPointerException with this message when the module returns null.
    return Preconditions.checkNotNull(
        module.provideKinozalSearchPresenter(service, config),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
