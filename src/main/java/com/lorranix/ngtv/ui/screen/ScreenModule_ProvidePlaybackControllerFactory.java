/*
 * Builds a PlaybackController for Dagger. It takes one instance from each of seven Providers and
 * passes them, with the ScreenModule, to ScreenModule.playbackController. get and
 * getPlaybackController both go through that path, so every call asks each Provider again and
 * returns whatever the module method builds. create is the static way to construct the factory,
 * and providePlaybackController accepts ready instances instead of Providers.
 */
package com.lorranix.ngtv.ui.screen;

import com.lorranix.common.SchedulerProvider;
import com.lorranix.common.android.ConnectionChecker;
import com.lorranix.ngtv.contracts.TimeshiftContract;
import com.lorranix.ngtv.domain.epg.EpgHolder;
import com.lorranix.ngtv.kinozal.serial.KinozalSerialController;
import com.lorranix.ngtv.ui.screen.playback.PlaybackController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ScreenModule_ProvidePlaybackControllerFactory
    implements Factory {
  /**
   * The module whose playbackController method does the actual construction.
   */
  private final ScreenModule module;

  private final Provider<SchedulerProvider> commonProvider;

  private final Provider<EpgHolder> epgProvider;

  private final Provider<TimeshiftContract.Interactor> channelContractProvider;

  private final Provider<ConnectionChecker> commonUtilProvider;

  /**
   * Despite the field names, videoPlayerProvider supplies an AudioChangeManager and
   * playerListenerProvider supplies a VideoResolutionChangeManager. They fill the fifth and sixth
   * module parameters.
   */
  private final Provider<com.devbrackets.android.exomedia.core.video.multi_language.AudioChangeManager> videoPlayerProvider;

  private final Provider<com.devbrackets.android.exomedia.core.video.multi_resolution.VideoResolutionChangeManager> playerListenerProvider;

  private final Provider<KinozalSerialController> kinozalProvider;

  public ScreenModule_ProvidePlaybackControllerFactory(
      ScreenModule module,
      Provider<SchedulerProvider> commonProvider,
      Provider<EpgHolder> epgProvider,
      Provider<TimeshiftContract.Interactor> channelContractProvider,
      Provider<ConnectionChecker> commonUtilProvider,
      Provider<com.devbrackets.android.exomedia.core.video.multi_language.AudioChangeManager> videoPlayerProvider,
      Provider<com.devbrackets.android.exomedia.core.video.multi_resolution.VideoResolutionChangeManager> playerListenerProvider,
      Provider<KinozalSerialController> kinozalProvider) {
    this.module = module;
    this.commonProvider = commonProvider;
    this.epgProvider = epgProvider;
    this.channelContractProvider = channelContractProvider;
    this.commonUtilProvider = commonUtilProvider;
    this.videoPlayerProvider = videoPlayerProvider;
    this.playerListenerProvider = playerListenerProvider;
    this.kinozalProvider = kinozalProvider;
  }

  /**
   * Returns Object because the raw Factory type is implemented. getPlaybackController gives the
   * typed result.
   */
  @Override
  public Object get() {
    return getPlaybackController();
  }

  public PlaybackController getPlaybackController() {
    // Each Provider.get runs on every call, in parameter order. If a Provider throws, the module
    // method is never reached.
    return providePlaybackController(
        module,
        commonProvider.get(),
        epgProvider.get(),
        channelContractProvider.get(),
        commonUtilProvider.get(),
        videoPlayerProvider.get(),
        playerListenerProvider.get(),
        kinozalProvider.get());
  }

  public static ScreenModule_ProvidePlaybackControllerFactory create(
      ScreenModule module,
      Provider<SchedulerProvider> commonProvider,
      Provider<EpgHolder> epgProvider,
      Provider<TimeshiftContract.Interactor> channelContractProvider,
      Provider<ConnectionChecker> commonUtilProvider,
      Provider<com.devbrackets.android.exomedia.core.video.multi_language.AudioChangeManager> videoPlayerProvider,
      Provider<com.devbrackets.android.exomedia.core.video.multi_resolution.VideoResolutionChangeManager> playerListenerProvider,
      Provider<KinozalSerialController> kinozalProvider) {
    return new ScreenModule_ProvidePlaybackControllerFactory(
        module,
        commonProvider,
        epgProvider,
        channelContractProvider,
        commonUtilProvider,
        videoPlayerProvider,
        playerListenerProvider,
        kinozalProvider);
  }

  /** Proxies {@link ScreenModule#playbackController}. */
  public static PlaybackController providePlaybackController(
      ScreenModule instance,
      SchedulerProvider common,
      EpgHolder epg,
      TimeshiftContract.Interactor channelContract,
      ConnectionChecker commonUtil,
      com.devbrackets.android.exomedia.core.video.multi_language.AudioChangeManager videoPlayer,
      com.devbrackets.android.exomedia.core.video.multi_resolution.VideoResolutionChangeManager playerListener,
      KinozalSerialController kinozal) {
    // checkNotNull turns a null result from the module into a NullPointerException with this
    // message, so callers never receive null from here.
    return Preconditions.checkNotNull(
        instance.playbackController(
            common, epg, channelContract, commonUtil, videoPlayer, playerListener, kinozal),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
