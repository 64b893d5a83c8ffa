/*
 * Assembles the top-level KinozalPresenter from the left-menu, programs, detail-program,
 * filmography and search presenters plus the interactor, scheduler, storage, tracker, NameLookup,
 * both dialog managers and the resource provider. get resolves these thirteen providers in
 * declaration order and passes them to the static providePresenter. That method calls the module's
 * provideKinozalMainPresenter and rejects a null result with NullPointerException. Each
 * sub-presenter provider may resolve further providers, so one get here can construct a whole tree
 * of objects.
 */
package com.lorranix.ngtv.kinozal.di;

import com.lorranix.common.SchedulerProvider;
import com.lorranix.common.android.ResourceProvider;
import com.lorranix.common.ui.AppStorage;
import com.lorranix.ngtv.contracts.DialogsContract;
import com.lorranix.ngtv.kinozal.analytics.NameLookup;
import com.lorranix.ngtv.kinozal.data.service.KinozalInteractor;
import com.lorranix.ngtv.kinozal.ui.presenters.KinozalDetailProgramPresenter;
import com.lorranix.ngtv.kinozal.ui.presenters.KinozalFilmographyPresenter;
import com.lorranix.ngtv.kinozal.ui.presenters.KinozalLeftMenuPresenter;
import com.lorranix.ngtv.kinozal.ui.presenters.KinozalPresenter;
import com.lorranix.ngtv.kinozal.ui.presenters.KinozalProgramsPresenter;
import com.lorranix.ngtv.kinozal.ui.presenters.KinozalSearchPresenter;
import com.lorranix.ngtv.mediateka.MediatekaContract.DialogManager2;
import com.lorranix.omegatv.auth.ui.viewmodels.EventTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ScreenPresenterFactory implements Factory<KinozalPresenter> {
  private final KinozalModule module;

  private final Provider<KinozalInteractor> interactorProvider;

  /**
   * This and the next four providers supply sub-presenters. They are resolved in get right after
   * the interactor, so building the sub-presenters happens before the scheduler, storage and
   * tracker are requested.
   */
  private final Provider<KinozalLeftMenuPresenter> leftMenuPresenterProvider;

  private final Provider<KinozalProgramsPresenter> programsPresenterProvider;

  private final Provider<KinozalDetailProgramPresenter> detailPresenterProvider;

  private final Provider<KinozalFilmographyPresenter> filmographyPresenterProvider;

  /**
   * KinozalSearchPresenter is also an input of the programs presenter built by
   * DialogPresenterFactory. Whether the main presenter and the programs presenter hold one search
   * presenter depends on how this provider is bound.
   */
  private final Provider<KinozalSearchPresenter> searchPresenterProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<AppStorage> appStorageProvider;

  private final Provider<EventTracker> eventTrackerProvider;

  /**
   * The NameLookup given to the main presenter returns ids as text until update is called with the
   * lists. It is also a dependency of the detail-program presenter.
   */
  private final Provider<NameLookup> nameLookupProvider;

  private final Provider<DialogManager2> dialogManagerProvider;

  private final Provider<ResourceProvider> resourceProviderProvider;

  /**
   * Passed as the last argument, after the resource provider. Its DialogsContract.DialogManager
   * type differs from DialogManager2 above, so mixing the two up fails to compile.
   */
  private final Provider<DialogsContract.DialogManager> settingsViewProvider;

  public ScreenPresenterFactory(
      KinozalModule module,
      Provider<KinozalInteractor> interactorProvider,
      Provider<KinozalLeftMenuPresenter> leftMenuPresenterProvider,
      Provider<KinozalProgramsPresenter> programsPresenterProvider,
      Provider<KinozalDetailProgramPresenter> detailPresenterProvider,
      Provider<KinozalFilmographyPresenter> filmographyPresenterProvider,
      Provider<KinozalSearchPresenter> searchPresenterProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<AppStorage> appStorageProvider,
      Provider<EventTracker> eventTrackerProvider,
      Provider<NameLookup> nameLookupProvider,
      Provider<DialogManager2> dialogManagerProvider,
      Provider<ResourceProvider> resourceProviderProvider,
      Provider<DialogsContract.DialogManager> settingsViewProvider) {
    this.module = module;
    this.interactorProvider = interactorProvider;
    this.leftMenuPresenterProvider = leftMenuPresenterProvider;
    this.programsPresenterProvider = programsPresenterProvider;
    this.detailPresenterProvider = detailPresenterProvider;
    this.filmographyPresenterProvider = filmographyPresenterProvider;
    this.searchPresenterProvider = searchPresenterProvider;
    this.schedulerProvider = schedulerProvider;
    this.appStorageProvider = appStorageProvider;
    this.eventTrackerProvider = eventTrackerProvider;
    this.nameLookupProvider = nameLookupProvider;
    this.dialogManagerProvider = dialogManagerProvider;
    this.resourceProviderProvider = resourceProviderProvider;
    this.settingsViewProvider = settingsViewProvider;
  }

  /**
   * Resolves all thirteen providers on every call, in the order written, and keeps nothing
   * afterwards. An exception from any provider, including a sub-presenter whose own dependencies
   * fail, stops the rest and leaves get.
   */
  @Override
  public KinozalPresenter get() {
    return providePresenter(
        module,
        interactorProvider.get(),
        leftMenuPresenterProvider.get(),
        programsPresenterProvider.get(),
        detailPresenterProvider.get(),
        filmographyPresenterProvider.get(),
        searchPresenterProvider.get(),
        schedulerProvider.get(),
        appStorageProvider.get(),
        eventTrackerProvider.get(),
        nameLookupProvider.get(),
        dialogManagerProvider.get(),
        resourceProviderProvider.get(),
        settingsViewProvider.get());
  }

  /**
   * Static equivalent of the constructor, with the same fourteen parameters in the same order. A
   * null provider is not detected until get dereferences it.
   */
  public static ScreenPresenterFactory create(
      KinozalModule module,
      Provider<KinozalInteractor> interactorProvider,
      Provider<KinozalLeftMenuPresenter> leftMenuPresenterProvider,
      Provider<KinozalProgramsPresenter> programsPresenterProvider,
      Provider<KinozalDetailProgramPresenter> detailPresenterProvider,
      Provider<KinozalFilmographyPresenter> filmographyPresenterProvider,
      Provider<KinozalSearchPresenter> searchPresenterProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<AppStorage> appStorageProvider,
      Provider<EventTracker> eventTrackerProvider,
      Provider<NameLookup> nameLookupProvider,
      Provider<DialogManager2> dialogManagerProvider,
      Provider<ResourceProvider> resourceProviderProvider,
      Provider<DialogsContract.DialogManager> settingsViewProvider) {
    return new ScreenPresenterFactory(
        module,
        interactorProvider,
        leftMenuPresenterProvider,
        programsPresenterProvider,
        detailPresenterProvider,
        filmographyPresenterProvider,
        searchPresenterProvider,
        schedulerProvider,
        appStorageProvider,
        eventTrackerProvider,
        nameLookupProvider,
        dialogManagerProvider,
        resourceProviderProvider,
        settingsViewProvider);
  }

  /**
   * Callable directly with already built sub-presenters. The thirteen objects reach
   * provideKinozalMainPresenter unchanged and in the order received, and checkNotNull returns a
   * non-null presenter as-is.
   */
  public static KinozalPresenter providePresenter(
      KinozalModule instance,
      KinozalInteractor interactor,
      KinozalLeftMenuPresenter leftMenuPresenter,
      KinozalProgramsPresenter programsPresenter,
      KinozalDetailProgramPresenter detailPresenter,
      KinozalFilmographyPresenter filmographyPresenter,
      KinozalSearchPresenter searchPresenter,
      SchedulerProvider schedulerProvider,
      AppStorage appStorage,
      EventTracker eventTracker,
      NameLookup nameLookup,
      DialogManager2 dialogManager,
      ResourceProvider resourceProvider,
      DialogsContract.DialogManager settingsView) {
    return Preconditions.checkNotNull(
        instance.provideKinozalMainPresenter(
            interactor,
            leftMenuPresenter,
            programsPresenter,
            detailPresenter,
            filmographyPresenter,
            searchPresenter,
            schedulerProvider,
            appStorage,
            eventTracker,
            nameLookup,
            dialogManager,
            resourceProvider,
            settingsView),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
