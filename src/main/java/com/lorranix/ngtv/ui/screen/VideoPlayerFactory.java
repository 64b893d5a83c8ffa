/*
 * Supplies a VideoResolutionChangeManager to Dagger. Each get() takes an ExtendedTrackNameProvider
 * from the injected provider and passes it, with the held ScreenModule, to providePlayer. That
 * method calls the module's videoResolutionChangeManager and refuses a null result.
 */
package com.lorranix.ngtv.ui.screen;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class VideoPlayerFactory implements Factory {
  private final ScreenModule module;

  private final Provider<com.devbrackets.android.exomedia.core.video.multi_language.ExtendedTrackNameProvider> playerConfigProvider;

  public VideoPlayerFactory(ScreenModule module,
      Provider<com.devbrackets.android.exomedia.core.video.multi_language.ExtendedTrackNameProvider> playerConfigProvider) {
    this.module = module;
    this.playerConfigProvider = playerConfigProvider;
  }

  public com.devbrackets.android.exomedia.core.video.multi_resolution.VideoResolutionChangeManager provideVideoPlayer() {
    return providePlayer(module, playerConfigProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor; nothing is cached, so each call yields a new
   * factory.
   */
  public static VideoPlayerFactory create(ScreenModule module,
      Provider<com.devbrackets.android.exomedia.core.video.multi_language.ExtendedTrackNameProvider> playerConfigProvider) {
    return new VideoPlayerFactory(module, playerConfigProvider);
  }

  public static com.devbrackets.android.exomedia.core.video.multi_resolution.VideoResolutionChangeManager providePlayer(ScreenModule module,
      com.devbrackets.android.exomedia.core.video.multi_language.ExtendedTrackNameProvider config) {
    // A null from the module method becomes a NullPointerException carrying this message rather
    // than a null binding.
    return Preconditions.checkNotNull(module.videoResolutionChangeManager(config), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Object get() {
    return provideVideoPlayer();
  }
}
