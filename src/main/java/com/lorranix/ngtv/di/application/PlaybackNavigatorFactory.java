/*
 * A Dagger factory that supplies the PlaybackNavigatorContract. It gathers eight presenters from
 * their providers and passes them, with the AppModule instance, to
 * AppModule.providePlaybackNavigator. The constructor and create only store the module and the
 * providers, so no presenter is requested while the factory is being built. get takes one value
 * from each provider and sends them through the static provideContract. Callers that already hold
 * the presenters can call provideContract directly. On both paths, a null result from the module
 * method becomes an exception instead of being returned.
 */
package com.lorranix.ngtv.di.application;

import com.lorranix.ngtv.contracts.ChannelsContract;
import com.lorranix.ngtv.contracts.PlaybackNavigatorContract;
import com.lorranix.ngtv.kinozal.ui.presenters.KinozalPresenter;
import com.lorranix.ngtv.mediateka.ui.MediatekaViewPresenter;
import com.lorranix.ngtv.ui.clock.ClockContract;
import com.lorranix.ngtv.ui.homemenu.HomeMenuContract;
import com.lorranix.ngtv.ui.main.PlaybackContract;
import com.lorranix.ngtv.ui.screen.ScreenContract;
import com.lorranix.ngtv.ui.selector.SelectorOfChannelContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PlaybackNavigatorFactory implements Factory<PlaybackNavigatorContract> {
  /**
   * This is the module whose providePlaybackNavigator builds the navigator; provideContract uses
   * it as the receiver of that call.
   */
  private final AppModule appModule;

  private final Provider<ChannelsContract.ChannelMenuPresenter> contractProvider;

  private final Provider<ScreenContract.Presenter> screenPresenterProvider;

  private final Provider<HomeMenuContract.Presenter> homeMenuProvider;

  private final Provider<SelectorOfChannelContract.Presenter> selectorPresenterProvider;

  private final Provider<PlaybackContract.Presenter> playbackPresenterProvider;

  private final Provider<ClockContract.Presenter> clockPresenterProvider;

  private final Provider<KinozalPresenter> kinozalPresenterProvider;

  private final Provider<MediatekaViewPresenter> mediatekaPresenterProvider;

  /**
   * Keeps each provider as given without calling it, so a null provider fails only later, when get
   * dereferences it.
   */
  public PlaybackNavigatorFactory(
      AppModule appModule,
      Provider<ChannelsContract.ChannelMenuPresenter> contractProvider,
      Provider<ScreenContract.Presenter> screenPresenterProvider,
      Provider<HomeMenuContract.Presenter> homeMenuProvider,
      Provider<SelectorOfChannelContract.Presenter> selectorPresenterProvider,
      Provider<PlaybackContract.Presenter> playbackPresenterProvider,
      Provider<ClockContract.Presenter> clockPresenterProvider,
      Provider<KinozalPresenter> kinozalPresenterProvider,
      Provider<MediatekaViewPresenter> mediatekaPresenterProvider) {
    this.appModule = appModule;
    this.contractProvider = contractProvider;
    this.screenPresenterProvider = screenPresenterProvider;
    this.homeMenuProvider = homeMenuProvider;
    this.selectorPresenterProvider = selectorPresenterProvider;
    this.playbackPresenterProvider = playbackPresenterProvider;
    this.clockPresenterProvider = clockPresenterProvider;
    this.kinozalPresenterProvider = kinozalPresenterProvider;
    this.mediatekaPresenterProvider = mediatekaPresenterProvider;
  }

  @Override
  public PlaybackNavigatorContract get() {
    // Calls each provider's get once per invocation, in the order of the module method's
    // parameters. Whether the presenters are fresh or shared therefore depends on how those
    // providers are scoped.
    return PlaybackNavigatorFactory.provideContract(
        appModule,
        contractProvider.get(),
        screenPresenterProvider.get(),
        homeMenuProvider.get(),
        selectorPresenterProvider.get(),
        playbackPresenterProvider.get(),
        clockPresenterProvider.get(),
        kinozalPresenterProvider.get(),
        mediatekaPresenterProvider.get());
  }

  /**
   * Static equivalent of the constructor; it adds no checks and stores the same nine references.
   */
  public static PlaybackNavigatorFactory create(
      AppModule appModule,
      Provider<ChannelsContract.ChannelMenuPresenter> contractProvider,
      Provider<ScreenContract.Presenter> screenPresenterProvider,
      Provider<HomeMenuContract.Presenter> homeMenuProvider,
      Provider<SelectorOfChannelContract.Presenter> selectorPresenterProvider,
      Provider<PlaybackContract.Presenter> playbackPresenterProvider,
      Provider<ClockContract.Presenter> clockPresenterProvider,
      Provider<KinozalPresenter> kinozalPresenterProvider,
      Provider<MediatekaViewPresenter> mediatekaPresenterProvider) {
    return new PlaybackNavigatorFactory(
        appModule,
        contractProvider,
        screenPresenterProvider,
        homeMenuProvider,
        selectorPresenterProvider,
        playbackPresenterProvider,
        clockPresenterProvider,
        kinozalPresenterProvider,
        mediatekaPresenterProvider);
  }

  /** Proxies {@link AppModule#providePlaybackNavigatorContract(ChannelsContract.ChannelMenuPresenter,ScreenContract.Presenter,HomeMenuContract.Presenter,SelectorOfChannelContract.Presenter,PlaybackContract.Presenter,ClockContract.Presenter,KinozalPresenter,MediatekaViewPresenter)}. */
  public static PlaybackNavigatorContract provideContract(
      AppModule instance,
      ChannelsContract.ChannelMenuPresenter channelList,
      ScreenContract.Presenter screen,
      HomeMenuContract.Presenter homeMenu,
      SelectorOfChannelContract.Presenter selector,
      PlaybackContract.Presenter playback,
      ClockContract.Presenter clock,
      KinozalPresenter kinozal,
      MediatekaViewPresenter mediateka) {
    // If providePlaybackNavigator returns null, Preconditions.checkNotNull throws a
    // NullPointerException with the message below, so callers of get never receive null.
    return Preconditions.checkNotNull(
        instance.providePlaybackNavigator(channelList, screen, homeMenu, selector, playback, clock, kinozal, mediateka),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
