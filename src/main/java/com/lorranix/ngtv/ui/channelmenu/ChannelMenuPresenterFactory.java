/*
 * Builds the ChannelMenuPresenter by resolving ten providers on each get and passing the values,
 * with the module, to the module's provideChannelMenuPresenter. A null result is rejected. The
 * ChannelMenuPresenter constructor in this package takes only the interactor, parental control,
 * settings interactor, scheduler provider and analytics. The features manager, resource provider,
 * app storage, mediateka interactor and dialog manager reach only the module's provide method.
 */
package com.lorranix.ngtv.ui.channelmenu;

import com.lorranix.common.SchedulerProvider;
import com.lorranix.common.android.ResourceProvider;
import com.lorranix.common.ui.AppStorage;
import com.lorranix.ngtv.contracts.ParentalControl;
import com.lorranix.ngtv.domain.analytics.AppAnalytics;
import com.lorranix.ngtv.mediateka.MediatekaContract;
import com.lorranix.ngtv.misc.features.FeaturesManager;
import com.lorranix.ngtv.ui.homemenu.settings.SettingsContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChannelMenuPresenterFactory implements Factory<ChannelMenuPresenter> {
  /**
   * Module whose provide method creates the presenter; it is held for the factory's lifetime.
   */
  private final ChannelMenuModule module;

  private final Provider<ChannelMenuInteractor> channelMenuInteractorProvider;

  private final Provider<ParentalControl.ParentalControlManager> parentalControlManagerProvider;

  private final Provider<SettingsContract.SettingsInteractor> settingsInteractorProvider;

  private final Provider<SchedulerProvider> schedulerProviderProvider;

  private final Provider<AppAnalytics> appAnalyticsProvider;

  /**
   * This and the providers below supply values that the module's provide method receives but the
   * presenter constructor shown does not take.
   */
  private final Provider<FeaturesManager> featuresManagerProvider;

  private final Provider<ResourceProvider> resourceProviderProvider;

  private final Provider<AppStorage> appStorageProvider;

  private final Provider<MediatekaContract.MediatekaInteractor> mediatekaInteractorProvider;

  private final Provider<MediatekaContract.DialogManager2> dialogManagerProvider;

  /**
   * Only stores the providers and calls none of them, so building the factory creates no
   * presenter.
   */
  public ChannelMenuPresenterFactory(ChannelMenuModule module,
      Provider<ChannelMenuInteractor> channelMenuInteractorProvider,
      Provider<ParentalControl.ParentalControlManager> parentalControlManagerProvider,
      Provider<SettingsContract.SettingsInteractor> settingsInteractorProvider,
      Provider<SchedulerProvider> schedulerProviderProvider,
      Provider<AppAnalytics> appAnalyticsProvider,
      Provider<FeaturesManager> featuresManagerProvider,
      Provider<ResourceProvider> resourceProviderProvider,
      Provider<AppStorage> appStorageProvider,
      Provider<MediatekaContract.MediatekaInteractor> mediatekaInteractorProvider,
      Provider<MediatekaContract.DialogManager2> dialogManagerProvider) {
    this.module = module;
    this.channelMenuInteractorProvider = channelMenuInteractorProvider;
    this.parentalControlManagerProvider = parentalControlManagerProvider;
    this.settingsInteractorProvider = settingsInteractorProvider;
    this.schedulerProviderProvider = schedulerProviderProvider;
    this.appAnalyticsProvider = appAnalyticsProvider;
    this.featuresManagerProvider = featuresManagerProvider;
    this.resourceProviderProvider = resourceProviderProvider;
    this.appStorageProvider = appStorageProvider;
    this.mediatekaInteractorProvider = mediatekaInteractorProvider;
    this.dialogManagerProvider = dialogManagerProvider;
  }

  /**
   * Each call resolves all ten providers again, in parameter order, and calls the module. Nothing
   * is cached in this factory.
   */
  @Override
  public ChannelMenuPresenter get() {
    return provideChannelMenuPresenter(module, channelMenuInteractorProvider.get(), parentalControlManagerProvider.get(), settingsInteractorProvider.get(), schedulerProviderProvider.get(), appAnalyticsProvider.get(), featuresManagerProvider.get(), resourceProviderProvider.get(), appStorageProvider.get(), mediatekaInteractorProvider.get(), dialogManagerProvider.get());
  }

  /**
   * Static entry point that only wraps the constructor.
   */
  public static ChannelMenuPresenterFactory create(ChannelMenuModule module,
      Provider<ChannelMenuInteractor> channelMenuInteractorProvider,
      Provider<ParentalControl.ParentalControlManager> parentalControlManagerProvider,
      Provider<SettingsContract.SettingsInteractor> settingsInteractorProvider,
      Provider<SchedulerProvider> schedulerProviderProvider,
      Provider<AppAnalytics> appAnalyticsProvider,
      Provider<FeaturesManager> featuresManagerProvider,
      Provider<ResourceProvider> resourceProviderProvider,
      Provider<AppStorage> appStorageProvider,
      Provider<MediatekaContract.MediatekaInteractor> mediatekaInteractorProvider,
      Provider<MediatekaContract.DialogManager2> dialogManagerProvider) {
    return new ChannelMenuPresenterFactory(module, channelMenuInteractorProvider, parentalControlManagerProvider, settingsInteractorProvider, schedulerProviderProvider, appAnalyticsProvider, featuresManagerProvider, resourceProviderProvider, appStorageProvider, mediatekaInteractorProvider, dialogManagerProvider);
  }

  /**
   * Static form for callers holding already-resolved values, with no factory instance needed.
   */
  public static ChannelMenuPresenter provideChannelMenuPresenter(
      ChannelMenuModule instance, ChannelMenuInteractor channelMenuInteractor, ParentalControl.ParentalControlManager parentalControlManager, SettingsContract.SettingsInteractor settingsInteractor, SchedulerProvider schedulerProvider, AppAnalytics appAnalytics, FeaturesManager featuresManager, ResourceProvider resourceProvider, AppStorage appStorage, MediatekaContract.MediatekaInteractor mediatekaInteractor, MediatekaContract.DialogManager2 dialogManager) {
    // A null from the module makes checkNotNull throw a NullPointerException with this message
    // instead of returning null.
    return Preconditions.checkNotNull(
        instance.provideChannelMenuPresenter(channelMenuInteractor, parentalControlManager, settingsInteractor, schedulerProvider, appAnalytics, featuresManager, resourceProvider, appStorage, mediatekaInteractor, dialogManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
