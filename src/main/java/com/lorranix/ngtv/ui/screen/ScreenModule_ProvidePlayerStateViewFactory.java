/*
 * Supplies a PlayerStateView by passing a PlaybackStatePresenter from its Provider to
 * ScreenModule.providePlaybackStateListener. It pairs with the sink factory, which consumes the
 * same presenter type, so events and control can meet in one presenter.
 */
package com.lorranix.ngtv.ui.screen;

import com.lorranix.ngtv.ui.screen.ScreenContract.PlayerStateContract.PlayerStateView;
import com.lorranix.ngtv.ui.screen.stateview.PlaybackStatePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ScreenModule_ProvidePlayerStateViewFactory
    implements Factory {
  private final ScreenModule module;

  private final Provider<PlaybackStatePresenter> stateViewProvider;

  public ScreenModule_ProvidePlayerStateViewFactory(
      ScreenModule module, Provider<PlaybackStatePresenter> stateViewProvider) {
    this.module = module;
    this.stateViewProvider = stateViewProvider;
  }

  @Override
  public Object get() {
    return getPlayerStateView();
  }

  public PlayerStateView getPlayerStateView() {
    // The presenter is fetched from stateViewProvider on each call, not cached in this factory.
    return providePlayerStateView(module, stateViewProvider.get());
  }

  public static ScreenModule_ProvidePlayerStateViewFactory
      create(ScreenModule module, Provider<PlaybackStatePresenter> stateViewProvider) {
    return new ScreenModule_ProvidePlayerStateViewFactory(module, stateViewProvider);
  }

  /** Proxies {@link ScreenModule#providePlaybackStateListener}. */
  public static PlayerStateView providePlayerStateView(
      ScreenModule instance, PlaybackStatePresenter stateView) {
    // A null from providePlaybackStateListener becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.providePlaybackStateListener(stateView),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
