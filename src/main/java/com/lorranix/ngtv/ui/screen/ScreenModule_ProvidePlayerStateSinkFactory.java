/*
 * Supplies a PlayerStateSink by taking a PlaybackStatePresenter from its Provider and passing it
 * to ScreenModule.providePlaybackErrorSolver. The view factory next to it consumes the same
 * presenter type, so both can be backed by one presenter when the Provider returns a shared
 * instance.
 */
package com.lorranix.ngtv.ui.screen;

import com.lorranix.ngtv.ui.screen.ScreenContract.PlayerStateContract;
import com.lorranix.ngtv.ui.screen.stateview.PlaybackStatePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ScreenModule_ProvidePlayerStateSinkFactory
    implements Factory {
  private final ScreenModule module;

  private final Provider<PlaybackStatePresenter> stateViewProvider;

  public ScreenModule_ProvidePlayerStateSinkFactory(
      ScreenModule module, Provider<PlaybackStatePresenter> stateViewProvider) {
    this.module = module;
    this.stateViewProvider = stateViewProvider;
  }

  @Override
  public Object get() {
    return getPlayerStateSink();
  }

  public PlayerStateContract.PlayerStateSink getPlayerStateSink() {
    // The presenter is fetched from stateViewProvider on each call, not cached in this factory.
    return providePlayerStateSink(module, stateViewProvider.get());
  }

  public static ScreenModule_ProvidePlayerStateSinkFactory create(
      ScreenModule module, Provider<PlaybackStatePresenter> stateViewProvider) {
    return new ScreenModule_ProvidePlayerStateSinkFactory(module, stateViewProvider);
  }

  /** Proxies {@link ScreenModule#providePlaybackErrorSolver}. */
  public static PlayerStateContract.PlayerStateSink providePlayerStateSink(
      ScreenModule instance, PlaybackStatePresenter stateView) {
    // A null from providePlaybackErrorSolver becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.providePlaybackErrorSolver(stateView),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
