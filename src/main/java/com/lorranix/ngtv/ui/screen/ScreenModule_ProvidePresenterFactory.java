/*
 * Builds the screen's ScreenContract.Presenter. It takes one instance from each of fifteen
 * Providers and passes them, in order, to ScreenModule.provideScreenPresenter. get and
 * getPresenter read the Providers, and the static providePresenter calls the module and rejects a
 * null result. Among its inputs is a PlaybackController, the type that
 * ScreenModule_ProvidePlaybackControllerFactory returns. The rest cover channels, timeshift,
 * catch-up, EPG, parental control, settings, session, auth, device, analytics, Kinozal and
 * storage.
 */
package com.lorranix.ngtv.ui.screen;

import com.lorranix.common.SchedulerProvider;
import com.lorranix.common.device.DeviceConfigHolder;
import com.lorranix.common.ui.AppStorage;
import com.lorranix.core.AuthConfig;
import com.lorranix.core.SessionManager;
import com.lorranix.ngtv.contracts.ChannelsContract;
import com.lorranix.ngtv.contracts.PreferencesContract;
import com.lorranix.ngtv.contracts.ParentalControl;
import com.lorranix.ngtv.contracts.TimeshiftContract;
import com.lorranix.ngtv.domain.analytics.AppAnalytics;
import com.lorranix.ngtv.domain.catchup.CatchUpManager;
import com.lorranix.ngtv.domain.epg.EpgHolder;
import com.lorranix.ngtv.kinozal.serial.KinozalSerialController;
import com.lorranix.ngtv.kinozal.data.service.KinozalInteractor;
import com.lorranix.ngtv.ui.screen.playback.PlaybackController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ScreenModule_ProvidePresenterFactory implements Factory {
  private final ScreenModule module;

  /**
   * Go by each field's type, not its name: contractProvider gives a ChannelsContract.Interactor,
   * channelProvider a TimeshiftContract.Interactor, commonProvider a SchedulerProvider and
   * contractsProvider the settings preferences.
   */
  private final Provider<ChannelsContract.Interactor> contractProvider;

  private final Provider<TimeshiftContract.Interactor> channelProvider;

  private final Provider<CatchUpManager> catchupProvider;

  private final Provider<EpgHolder> epgProvider;

  private final Provider<SchedulerProvider> commonProvider;

  private final Provider<ParentalControl.ParentalControlManager> parentalControlProvider;

  private final Provider<PreferencesContract.SettingsPreferences> contractsProvider;

  /**
   * coreProvider gives the SessionManager, coreSettingsProvider the AuthConfig and deviceProvider
   * the DeviceConfigHolder.
   */
  private final Provider<SessionManager> coreProvider;

  private final Provider<AuthConfig> coreSettingsProvider;

  private final Provider<DeviceConfigHolder> deviceProvider;

  private final Provider<AppAnalytics> analyticsProvider;

  /**
   * Supplies the same type that ScreenModule_ProvidePlaybackControllerFactory returns.
   */
  private final Provider<PlaybackController> playbackControllerProvider;

  private final Provider<KinozalInteractor> kinozalServiceProvider;

  private final Provider<KinozalSerialController> kinozalProvider;

  /**
   * uiProvider gives the AppStorage, the last module argument.
   */
  private final Provider<AppStorage> uiProvider;

  public ScreenModule_ProvidePresenterFactory(
      ScreenModule module,
      Provider<ChannelsContract.Interactor> contractProvider,
      Provider<TimeshiftContract.Interactor> channelProvider,
      Provider<CatchUpManager> catchupProvider,
      Provider<EpgHolder> epgProvider,
      Provider<SchedulerProvider> commonProvider,
      Provider<ParentalControl.ParentalControlManager> parentalControlProvider,
      Provider<PreferencesContract.SettingsPreferences> contractsProvider,
      Provider<SessionManager> coreProvider,
      Provider<AuthConfig> coreSettingsProvider,
      Provider<DeviceConfigHolder> deviceProvider,
      Provider<AppAnalytics> analyticsProvider,
      Provider<PlaybackController> playbackControllerProvider,
      Provider<KinozalInteractor> kinozalServiceProvider,
      Provider<KinozalSerialController> kinozalProvider,
      Provider<AppStorage> uiProvider) {
    // Only stores the Providers; nothing is fetched until getPresenter runs.
    this.module = module;
    this.contractProvider = contractProvider;
    this.channelProvider = channelProvider;
    this.catchupProvider = catchupProvider;
    this.epgProvider = epgProvider;
    this.commonProvider = commonProvider;
    this.parentalControlProvider = parentalControlProvider;
    this.contractsProvider = contractsProvider;
    this.coreProvider = coreProvider;
    this.coreSettingsProvider = coreSettingsProvider;
    this.deviceProvider = deviceProvider;
    this.analyticsProvider = analyticsProvider;
    this.playbackControllerProvider = playbackControllerProvider;
    this.kinozalServiceProvider = kinozalServiceProvider;
    this.kinozalProvider = kinozalProvider;
    this.uiProvider = uiProvider;
  }

  @Override
  public Object get() {
    return getPresenter();
  }

  public ScreenContract.Presenter getPresenter() {
    // Calls get on all fifteen Providers in parameter order each time a presenter is requested. An
    // exception from any of them stops the build before provideScreenPresenter runs.
    return providePresenter(
        module,
        contractProvider.get(),
        channelProvider.get(),
        catchupProvider.get(),
        epgProvider.get(),
        commonProvider.get(),
        parentalControlProvider.get(),
        contractsProvider.get(),
        coreProvider.get(),
        coreSettingsProvider.get(),
        deviceProvider.get(),
        analyticsProvider.get(),
        playbackControllerProvider.get(),
        kinozalServiceProvider.get(),
        kinozalProvider.get(),
        uiProvider.get());
  }

  /**
   * Takes the same arguments, in the same order, as the constructor.
   */
  public static ScreenModule_ProvidePresenterFactory create(
      ScreenModule module,
      Provider<ChannelsContract.Interactor> contractProvider,
      Provider<TimeshiftContract.Interactor> channelProvider,
      Provider<CatchUpManager> catchupProvider,
      Provider<EpgHolder> epgProvider,
      Provider<SchedulerProvider> commonProvider,
      Provider<ParentalControl.ParentalControlManager> parentalControlProvider,
      Provider<PreferencesContract.SettingsPreferences> contractsProvider,
      Provider<SessionManager> coreProvider,
      Provider<AuthConfig> coreSettingsProvider,
      Provider<DeviceConfigHolder> deviceProvider,
      Provider<AppAnalytics> analyticsProvider,
      Provider<PlaybackController> playbackControllerProvider,
      Provider<KinozalInteractor> kinozalServiceProvider,
      Provider<KinozalSerialController> kinozalProvider,
      Provider<AppStorage> uiProvider) {
    return new ScreenModule_ProvidePresenterFactory(
        module,
        contractProvider,
        channelProvider,
        catchupProvider,
        epgProvider,
        commonProvider,
        parentalControlProvider,
        contractsProvider,
        coreProvider,
        coreSettingsProvider,
        deviceProvider,
        analyticsProvider,
        playbackControllerProvider,
        kinozalServiceProvider,
        kinozalProvider,
        uiProvider);
  }

  /** Proxies {@link ScreenModule#provideScreenPresenter}. */
  public static ScreenContract.Presenter providePresenter(
      ScreenModule instance,
      ChannelsContract.Interactor contract,
      TimeshiftContract.Interactor channel,
      CatchUpManager catchup,
      EpgHolder epg,
      SchedulerProvider common,
      ParentalControl.ParentalControlManager parentalControl,
      PreferencesContract.SettingsPreferences contracts,
      SessionManager core,
      AuthConfig coreSettings,
      DeviceConfigHolder device,
      AppAnalytics analytics,
      PlaybackController playbackController,
      KinozalInteractor kinozalService,
      KinozalSerialController kinozal,
      AppStorage ui) {
    // Arguments are passed through unchanged. A null presenter from the module raises a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.provideScreenPresenter(
            contract,
            channel,
            catchup,
            epg,
            common,
            parentalControl,
            contracts,
            core,
            coreSettings,
            device,
            analytics,
            playbackController,
            kinozalService,
            kinozal,
            ui),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
