/*
 * Builds a KinozalLeftMenuPresenter from an interactor, a scheduler provider, a DialogManager2, a
 * ResourceProvider and a ChannelMenuInteractor, each taken from its own provider when get is
 * called. get passes them in that order to the static providePresenter. That method calls the
 * module's provideKinozalLeftMenuPresenter and throws NullPointerException if the module returns
 * null.
 */
package com.lorranix.ngtv.kinozal.di;

import com.lorranix.common.SchedulerProvider;
import com.lorranix.common.android.ResourceProvider;
import com.lorranix.ngtv.kinozal.data.service.KinozalInteractor;
import com.lorranix.ngtv.kinozal.ui.presenters.KinozalLeftMenuPresenter;
import com.lorranix.ngtv.mediateka.MediatekaContract.DialogManager2;
import com.lorranix.ngtv.ui.channelmenu.ChannelMenuInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class MenuPresenterFactory implements Factory<KinozalLeftMenuPresenter> {
  private final KinozalModule module;

  private final Provider<KinozalInteractor> interactorProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<DialogManager2> dialogManagerProvider;

  private final Provider<ResourceProvider> resourceProviderProvider;

  /**
   * Listed last in the constructor, in create and in every call, after the resource provider. A
   * new parameter inserted before it must be added at the same position in all of them.
   */
  private final Provider<ChannelMenuInteractor> channelMenuInteractorProvider;

  public MenuPresenterFactory(
      KinozalModule module,
      Provider<KinozalInteractor> interactorProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<DialogManager2> dialogManagerProvider,
      Provider<ResourceProvider> resourceProviderProvider,
      Provider<ChannelMenuInteractor> channelMenuInteractorProvider) {
    this.module = module;
    this.interactorProvider = interactorProvider;
    this.schedulerProvider = schedulerProvider;
    this.dialogManagerProvider = dialogManagerProvider;
    this.resourceProviderProvider = resourceProviderProvider;
    this.channelMenuInteractorProvider = channelMenuInteractorProvider;
  }

  /**
   * Resolves all five providers on each call in declaration order. An exception from any of them
   * stops the rest and propagates out of get.
   */
  @Override
  public KinozalLeftMenuPresenter get() {
    return providePresenter(
        module,
        interactorProvider.get(),
        schedulerProvider.get(),
        dialogManagerProvider.get(),
        resourceProviderProvider.get(),
        channelMenuInteractorProvider.get());
  }

  /**
   * Same as the constructor and checks nothing about the providers.
   */
  public static MenuPresenterFactory create(
      KinozalModule module,
      Provider<KinozalInteractor> interactorProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<DialogManager2> dialogManagerProvider,
      Provider<ResourceProvider> resourceProviderProvider,
      Provider<ChannelMenuInteractor> channelMenuInteractorProvider) {
    return new MenuPresenterFactory(
        module,
        interactorProvider,
        schedulerProvider,
        dialogManagerProvider,
        resourceProviderProvider,
        channelMenuInteractorProvider);
  }

  /**
   * Usable without a factory instance when the five objects already exist. They reach the module
   * unchanged, and a non-null result is returned as-is.
   */
  public static KinozalLeftMenuPresenter providePresenter(
      KinozalModule instance,
      KinozalInteractor interactor,
      SchedulerProvider schedulerProvider,
      DialogManager2 dialogManager,
      ResourceProvider resourceProvider,
      ChannelMenuInteractor channelMenuInteractor) {
    return Preconditions.checkNotNull(
        instance.provideKinozalLeftMenuPresenter(
            interactor, schedulerProvider, dialogManager, resourceProvider, channelMenuInteractor),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
