/*
 * Produces a KinozalDetailProgramPresenter from eight dependencies, among them a
 * ChannelsContract.Interactor, a DialogsContract.DialogManager, an EventTracker and the NameLookup
 * that turns ids into titles. get resolves the providers in declaration order and passes the
 * values to the static providePresenter. That method calls the module's
 * provideKinozalDetailProgramPresenter and throws NullPointerException if it returns null. No
 * presenter is cached, so each get yields whatever the module builds from freshly resolved
 * providers.
 */
package com.lorranix.ngtv.kinozal.di;

import com.lorranix.common.SchedulerProvider;
import com.lorranix.common.android.ResourceProvider;
import com.lorranix.ngtv.contracts.ChannelsContract;
import com.lorranix.ngtv.contracts.DialogsContract;
import com.lorranix.ngtv.kinozal.analytics.NameLookup;
import com.lorranix.ngtv.kinozal.data.service.KinozalInteractor;
import com.lorranix.ngtv.kinozal.ui.presenters.KinozalDetailProgramPresenter;
import com.lorranix.ngtv.mediateka.MediatekaContract.DialogManager2;
import com.lorranix.omegatv.auth.ui.viewmodels.EventTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ListPresenterFactory implements Factory<KinozalDetailProgramPresenter> {
  private final KinozalModule module;

  private final Provider<KinozalInteractor> interactorProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  /**
   * Supplies a ChannelsContract.Interactor that reaches the module as its channelListPresenter
   * argument.
   */
  private final Provider<ChannelsContract.Interactor> channelListPresenterProvider;

  /**
   * Supplies the DialogsContract.DialogManager passed as settingsView. Its type differs from the
   * DialogManager2 provider below, so the two cannot be swapped without a compile error.
   */
  private final Provider<DialogsContract.DialogManager> settingsViewProvider;

  private final Provider<EventTracker> eventTrackerProvider;

  /**
   * The NameLookup handed over returns ids as plain text until its update has been called with the
   * lists. After that, a lookup yields the first matching title.
   */
  private final Provider<NameLookup> nameLookupProvider;

  private final Provider<DialogManager2> dialogManagerProvider;

  private final Provider<ResourceProvider> resourceProviderProvider;

  public ListPresenterFactory(
      KinozalModule module,
      Provider<KinozalInteractor> interactorProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<ChannelsContract.Interactor> channelListPresenterProvider,
      Provider<DialogsContract.DialogManager> settingsViewProvider,
      Provider<EventTracker> eventTrackerProvider,
      Provider<NameLookup> nameLookupProvider,
      Provider<DialogManager2> dialogManagerProvider,
      Provider<ResourceProvider> resourceProviderProvider) {
    this.module = module;
    this.interactorProvider = interactorProvider;
    this.schedulerProvider = schedulerProvider;
    this.channelListPresenterProvider = channelListPresenterProvider;
    this.settingsViewProvider = settingsViewProvider;
    this.eventTrackerProvider = eventTrackerProvider;
    this.nameLookupProvider = nameLookupProvider;
    this.dialogManagerProvider = dialogManagerProvider;
    this.resourceProviderProvider = resourceProviderProvider;
  }

  /**
   * All nine providers are resolved on every call, in the order written. The eight dependency
   * types all differ, so an argument order here that mismatches providePresenter fails to compile
   * rather than wiring the wrong object.
   */
  @Override
  public KinozalDetailProgramPresenter get() {
    return providePresenter(
        module,
        interactorProvider.get(),
        schedulerProvider.get(),
        channelListPresenterProvider.get(),
        settingsViewProvider.get(),
        eventTrackerProvider.get(),
        nameLookupProvider.get(),
        dialogManagerProvider.get(),
        resourceProviderProvider.get());
  }

  /**
   * Static equivalent of the constructor, with the same nine parameters in the same order and no
   * validation.
   */
  public static ListPresenterFactory create(
      KinozalModule module,
      Provider<KinozalInteractor> interactorProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<ChannelsContract.Interactor> channelListPresenterProvider,
      Provider<DialogsContract.DialogManager> settingsViewProvider,
      Provider<EventTracker> eventTrackerProvider,
      Provider<NameLookup> nameLookupProvider,
      Provider<DialogManager2> dialogManagerProvider,
      Provider<ResourceProvider> resourceProviderProvider) {
    return new ListPresenterFactory(
        module,
        interactorProvider,
        schedulerProvider,
        channelListPresenterProvider,
        settingsViewProvider,
        eventTrackerProvider,
        nameLookupProvider,
        dialogManagerProvider,
        resourceProviderProvider);
  }

  /**
   * Callable directly with ready instances, for example a NameLookup already filled by update. The
   * arguments are forwarded unchanged and in the order received, and checkNotNull returns the
   * module's result as-is when it is not null.
   */
  public static KinozalDetailProgramPresenter providePresenter(
      KinozalModule instance,
      KinozalInteractor interactor,
      SchedulerProvider schedulerProvider,
      ChannelsContract.Interactor channelListPresenter,
      DialogsContract.DialogManager settingsView,
      EventTracker eventTracker,
      NameLookup nameLookup,
      DialogManager2 dialogManager,
      ResourceProvider resourceProvider) {
    return Preconditions.checkNotNull(
        instance.provideKinozalDetailProgramPresenter(
            interactor,
            schedulerProvider,
            channelListPresenter,
            settingsView,
            eventTracker,
            nameLookup,
            dialogManager,
            resourceProvider),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
