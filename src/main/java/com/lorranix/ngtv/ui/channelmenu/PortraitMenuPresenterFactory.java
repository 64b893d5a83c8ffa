/*
 * Builds a PortraitMenuPresenter by resolving five providers on each get and passing the values,
 * with the module, to the module's providePortraitMenuPresenter. A null result is rejected. The
 * inputs match the five the ChannelMenuPresenter constructor takes.
 */
package com.lorranix.ngtv.ui.channelmenu;

import com.lorranix.common.SchedulerProvider;
import com.lorranix.ngtv.contracts.ParentalControl;
import com.lorranix.ngtv.domain.analytics.AppAnalytics;
import com.lorranix.ngtv.ui.homemenu.settings.SettingsContract;
import com.lorranix.ngtv.ui.portraitmenu.presenters.PortraitMenuPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PortraitMenuPresenterFactory implements Factory<PortraitMenuPresenter> {
  /**
   * Module whose provide method creates the portrait presenter.
   */
  private final ChannelMenuModule module;

  private final Provider<ChannelMenuInteractor> channelMenuInteractorProvider;

  private final Provider<ParentalControl.ParentalControlManager> parentalControlManagerProvider;

  private final Provider<SettingsContract.SettingsInteractor> settingsInteractorProvider;

  private final Provider<SchedulerProvider> schedulerProviderProvider;

  private final Provider<AppAnalytics> appAnalyticsProvider;

  /**
   * Only stores the providers, so constructing the factory builds nothing.
   */
  public PortraitMenuPresenterFactory(ChannelMenuModule module,
      Provider<ChannelMenuInteractor> channelMenuInteractorProvider,
      Provider<ParentalControl.ParentalControlManager> parentalControlManagerProvider,
      Provider<SettingsContract.SettingsInteractor> settingsInteractorProvider,
      Provider<SchedulerProvider> schedulerProviderProvider,
      Provider<AppAnalytics> appAnalyticsProvider) {
    this.module = module;
    this.channelMenuInteractorProvider = channelMenuInteractorProvider;
    this.parentalControlManagerProvider = parentalControlManagerProvider;
    this.settingsInteractorProvider = settingsInteractorProvider;
    this.schedulerProviderProvider = schedulerProviderProvider;
    this.appAnalyticsProvider = appAnalyticsProvider;
  }

  /**
   * Every call resolves the five providers again, in parameter order, so nothing is cached here.
   */
  @Override
  public PortraitMenuPresenter get() {
    return providePortraitMenuPresenter(module, channelMenuInteractorProvider.get(), parentalControlManagerProvider.get(), settingsInteractorProvider.get(), schedulerProviderProvider.get(), appAnalyticsProvider.get());
  }

  /**
   * Static entry point that only wraps the constructor.
   */
  public static PortraitMenuPresenterFactory create(ChannelMenuModule module,
      Provider<ChannelMenuInteractor> channelMenuInteractorProvider,
      Provider<ParentalControl.ParentalControlManager> parentalControlManagerProvider,
      Provider<SettingsContract.SettingsInteractor> settingsInteractorProvider,
      Provider<SchedulerProvider> schedulerProviderProvider,
      Provider<AppAnalytics> appAnalyticsProvider) {
    return new PortraitMenuPresenterFactory(module, channelMenuInteractorProvider, parentalControlManagerProvider, settingsInteractorProvider, schedulerProviderProvider, appAnalyticsProvider);
  }

  /**
   * Static form for callers that already hold resolved values.
   */
  public static PortraitMenuPresenter providePortraitMenuPresenter(
      ChannelMenuModule instance, ChannelMenuInteractor channelMenuInteractor, ParentalControl.ParentalControlManager parentalControlManager, SettingsContract.SettingsInteractor settingsInteractor, SchedulerProvider schedulerProvider, AppAnalytics appAnalytics) {
    // checkNotNull throws a NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(
        instance.providePortraitMenuPresenter(channelMenuInteractor, parentalControlManager, settingsInteractor, schedulerProvider, appAnalytics),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
