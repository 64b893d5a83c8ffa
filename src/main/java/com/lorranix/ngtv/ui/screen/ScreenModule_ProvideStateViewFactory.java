/*
 * Creates the PlaybackStatePresenter through ScreenModule.playbackStatePresenter, giving it a
 * ConnectionChecker and a ResourceProvider taken from its Providers. The sink and view factories
 * both take this presenter type, so it sits upstream of both.
 */
package com.lorranix.ngtv.ui.screen;

import com.lorranix.common.android.ConnectionChecker;
import com.lorranix.common.android.ResourceProvider;
import com.lorranix.ngtv.ui.screen.stateview.PlaybackStatePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ScreenModule_ProvideStateViewFactory implements Factory {
  private final ScreenModule module;
  /**
   * Despite the names, resourcesProvider supplies the ConnectionChecker and settingsProvider
   * supplies the ResourceProvider. The module method takes them in that order.
   */
  private final Provider<ConnectionChecker> resourcesProvider;
  private final Provider<ResourceProvider> settingsProvider;

  public ScreenModule_ProvideStateViewFactory(
      ScreenModule module,
      Provider<ConnectionChecker> resourcesProvider,
      Provider<ResourceProvider> settingsProvider) {
    this.module = module;
    this.resourcesProvider = resourcesProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public Object get() {
    return getStateView();
  }

  public PlaybackStatePresenter getStateView() {
    // Both Providers are read on every call, the ConnectionChecker first.
    return provideStateView(module, resourcesProvider.get(), settingsProvider.get());
  }

  public static ScreenModule_ProvideStateViewFactory create(
      ScreenModule module,
      Provider<ConnectionChecker> resourcesProvider,
      Provider<ResourceProvider> settingsProvider) {
    return new ScreenModule_ProvideStateViewFactory(module, resourcesProvider, settingsProvider);
  }

  /** Proxies {@link ScreenModule#playbackStatePresenter}. */
  public static PlaybackStatePresenter provideStateView(
      ScreenModule instance, ConnectionChecker resources, ResourceProvider settings) {
    // A null from playbackStatePresenter raises a NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.playbackStatePresenter(resources, settings),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
