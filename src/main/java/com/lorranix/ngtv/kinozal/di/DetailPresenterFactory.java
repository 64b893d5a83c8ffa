/*
 * Creates a KinozalFilmographyPresenter from an interactor, a scheduler provider, a DialogManager2
 * and a ResourceProvider, each drawn from its own provider when get runs. get forwards them in
 * that order to the static providePresenter. That method calls the module's
 * provideKinozalFilmographyPresenter and rejects a null result with NullPointerException.
 */
package com.lorranix.ngtv.kinozal.di;

import com.lorranix.common.SchedulerProvider;
import com.lorranix.common.android.ResourceProvider;
import com.lorranix.ngtv.kinozal.data.service.KinozalInteractor;
import com.lorranix.ngtv.kinozal.ui.presenters.KinozalFilmographyPresenter;
import com.lorranix.ngtv.mediateka.MediatekaContract.DialogManager2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DetailPresenterFactory implements Factory<KinozalFilmographyPresenter> {
  private final KinozalModule module;

  /**
   * Stored as given and not resolved until get, like the three providers below.
   */
  private final Provider<KinozalInteractor> interactorProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<DialogManager2> dialogManagerProvider;

  private final Provider<ResourceProvider> resourceProviderProvider;

  public DetailPresenterFactory(
      KinozalModule module,
      Provider<KinozalInteractor> interactorProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<DialogManager2> dialogManagerProvider,
      Provider<ResourceProvider> resourceProviderProvider) {
    this.module = module;
    this.interactorProvider = interactorProvider;
    this.schedulerProvider = schedulerProvider;
    this.dialogManagerProvider = dialogManagerProvider;
    this.resourceProviderProvider = resourceProviderProvider;
  }

  /**
   * Providers are resolved left to right on each call. If one throws, the later ones are never
   * asked and the exception leaves get.
   */
  @Override
  public KinozalFilmographyPresenter get() {
    return providePresenter(
        module,
        interactorProvider.get(),
        schedulerProvider.get(),
        dialogManagerProvider.get(),
        resourceProviderProvider.get());
  }

  /**
   * Static counterpart of the constructor with the same parameter order. It performs no checks.
   */
  public static DetailPresenterFactory create(
      KinozalModule module,
      Provider<KinozalInteractor> interactorProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<DialogManager2> dialogManagerProvider,
      Provider<ResourceProvider> resourceProviderProvider) {
    return new DetailPresenterFactory(
        module, interactorProvider, schedulerProvider, dialogManagerProvider, resourceProviderProvider);
  }

  /**
   * Passes the four objects to the module unchanged and in the order received.
   */
  public static KinozalFilmographyPresenter providePresenter(
      KinozalModule instance,
      KinozalInteractor interactor,
      SchedulerProvider schedulerProvider,
      DialogManager2 dialogManager,
      ResourceProvider resourceProvider) {
    return Preconditions.checkNotNull(
        instance.provideKinozalFilmographyPresenter(
            interactor, schedulerProvider, dialogManager, resourceProvider),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
