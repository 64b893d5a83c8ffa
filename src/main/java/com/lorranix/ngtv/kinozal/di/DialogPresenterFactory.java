/*
 * Builds a KinozalProgramsPresenter whose five dependencies include a KinozalSearchPresenter, all
 * obtained from providers when get is called. get hands them to the static providePresenter, which
 * calls the module's provideKinozalProgramsPresenter and converts a null result into a
 * NullPointerException. Because the search presenter arrives through a provider, whether
 * successive programs presenters share one search presenter depends on how that provider is bound,
 * not on this class.
 */
package com.lorranix.ngtv.kinozal.di;

import com.lorranix.common.SchedulerProvider;
import com.lorranix.common.android.ResourceProvider;
import com.lorranix.ngtv.kinozal.data.service.KinozalInteractor;
import com.lorranix.ngtv.kinozal.ui.presenters.KinozalProgramsPresenter;
import com.lorranix.ngtv.kinozal.ui.presenters.KinozalSearchPresenter;
import com.lorranix.ngtv.mediateka.MediatekaContract.DialogManager2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DialogPresenterFactory implements Factory<KinozalProgramsPresenter> {
  private final KinozalModule module;

  private final Provider<KinozalInteractor> interactorProvider;

  /**
   * Resolved in get right after the interactor and before the scheduler, dialog and resource
   * providers. Any work done to produce the search presenter therefore happens first.
   */
  private final Provider<KinozalSearchPresenter> searchPresenterProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<DialogManager2> dialogManagerProvider;

  private final Provider<ResourceProvider> resourceProviderProvider;

  public DialogPresenterFactory(
      KinozalModule module,
      Provider<KinozalInteractor> interactorProvider,
      Provider<KinozalSearchPresenter> searchPresenterProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<DialogManager2> dialogManagerProvider,
      Provider<ResourceProvider> resourceProviderProvider) {
    this.module = module;
    this.interactorProvider = interactorProvider;
    this.searchPresenterProvider = searchPresenterProvider;
    this.schedulerProvider = schedulerProvider;
    this.dialogManagerProvider = dialogManagerProvider;
    this.resourceProviderProvider = resourceProviderProvider;
  }

  /**
   * Each call resolves all five providers again in declaration order and keeps nothing afterwards.
   */
  @Override
  public KinozalProgramsPresenter get() {
    return providePresenter(
        module,
        interactorProvider.get(),
        searchPresenterProvider.get(),
        schedulerProvider.get(),
        dialogManagerProvider.get(),
        resourceProviderProvider.get());
  }

  /**
   * Same as the constructor. A null provider is not caught here and only fails when get
   * dereferences it.
   */
  public static DialogPresenterFactory create(
      KinozalModule module,
      Provider<KinozalInteractor> interactorProvider,
      Provider<KinozalSearchPresenter> searchPresenterProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<DialogManager2> dialogManagerProvider,
      Provider<ResourceProvider> resourceProviderProvider) {
    return new DialogPresenterFactory(
        module,
        interactorProvider,
        searchPresenterProvider,
        schedulerProvider,
        dialogManagerProvider,
        resourceProviderProvider);
  }

  /**
   * Usable directly with ready instances. Arguments reach provideKinozalProgramsPresenter
   * unchanged and in the order received, and a non-null result is returned as-is.
   */
  public static KinozalProgramsPresenter providePresenter(
      KinozalModule instance,
      KinozalInteractor interactor,
      KinozalSearchPresenter searchPresenter,
      SchedulerProvider schedulerProvider,
      DialogManager2 dialogManager,
      ResourceProvider resourceProvider) {
    return Preconditions.checkNotNull(
        instance.provideKinozalProgramsPresenter(
            interactor, searchPresenter, schedulerProvider, dialogManager, resourceProvider),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
