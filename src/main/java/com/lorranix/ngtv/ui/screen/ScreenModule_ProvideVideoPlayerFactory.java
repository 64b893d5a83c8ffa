/*
 * Produces an AudioChangeManager by passing an ExtendedTrackNameProvider, taken from its Provider,
 * to ScreenModule.audioChangeManager. The manager is the type that
 * ScreenModule_ProvidePlaybackControllerFactory takes through its videoPlayerProvider.
 */
package com.lorranix.ngtv.ui.screen;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ScreenModule_ProvideVideoPlayerFactory implements Factory {
  /**
   * rendererProvider holds the ScreenModule. shortTrackNameProvider holds the Provider that the
   * constructor receives as rendererProvider2.
   */
  private final ScreenModule rendererProvider;
  private final Provider<com.devbrackets.android.exomedia.core.video.multi_language.ExtendedTrackNameProvider> shortTrackNameProvider;

  public ScreenModule_ProvideVideoPlayerFactory(
      ScreenModule rendererProvider,
      Provider<com.devbrackets.android.exomedia.core.video.multi_language.ExtendedTrackNameProvider> rendererProvider2) {
    this.rendererProvider = rendererProvider;
    this.shortTrackNameProvider = rendererProvider2;
  }

  @Override
  public Object get() {
    return getVideoPlayer();
  }

  public com.devbrackets.android.exomedia.core.video.multi_language.AudioChangeManager getVideoPlayer() {
    // The track name provider is fetched anew on each call.
    return provideVideoPlayer(rendererProvider, shortTrackNameProvider.get());
  }

  public static ScreenModule_ProvideVideoPlayerFactory create(
      ScreenModule module,
      Provider<com.devbrackets.android.exomedia.core.video.multi_language.ExtendedTrackNameProvider> shortTrackNameProvider) {
    return new ScreenModule_ProvideVideoPlayerFactory(module, shortTrackNameProvider);
  }

  /** Proxies {@link ScreenModule#audioChangeManager}. */
  public static com.devbrackets.android.exomedia.core.video.multi_language.AudioChangeManager provideVideoPlayer(
      ScreenModule instance, com.devbrackets.android.exomedia.core.video.multi_language.ExtendedTrackNameProvider shortTrackNameProvider) {
    // A null from audioChangeManager raises a NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.audioChangeManager(shortTrackNameProvider),
        "Cannot return null from a non-@Nullable @Provides method");
  }
  
}
