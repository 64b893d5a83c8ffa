package com.lorranix.ngtv.di;

import com.lorranix.common.android.ConnectionChecker;
import com.lorranix.ngtv.contracts.Drawer;
import com.lorranix.ngtv.domain.playlist.DownloadPlaylistResolution2;
import com.lorranix.ngtv.domain.playlist.SourcesConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Produces DownloadPlaylistResolution2 through PlaylistModule.downloadPlaylistManager. The module
 * method name differs from the type it returns.
 */
public final class ProvidePlaylistServiceFactory implements Factory<DownloadPlaylistResolution2> {
  private final PlaylistModule module;

  private final Provider<ConnectionChecker> commonProvider;

  private final Provider<Drawer.DrawerView> contractProvider;

  private final Provider<SourcesConfig> playlistProvider;

  public ProvidePlaylistServiceFactory(PlaylistModule module,
      Provider<ConnectionChecker> commonProvider, Provider<Drawer.DrawerView> contractProvider,
      Provider<SourcesConfig> playlistProvider) {
    this.module = module;
    this.commonProvider = commonProvider;
    this.contractProvider = contractProvider;
    this.playlistProvider = playlistProvider;
  }

  @Override
  public DownloadPlaylistResolution2 get() {
    return providePlaylistService(module, commonProvider.get(), contractProvider.get(), playlistProvider.get());
  }

  public static ProvidePlaylistServiceFactory create(PlaylistModule module,
      Provider<ConnectionChecker> commonProvider, Provider<Drawer.DrawerView> contractProvider,
      Provider<SourcesConfig> playlistProvider) {
    return new ProvidePlaylistServiceFactory(module, commonProvider, contractProvider, playlistProvider);
  }

  /**
   * Arguments are positional: connection checker, drawer view, then sources config, matching
   * downloadPlaylistManager's order.
   */
  public static DownloadPlaylistResolution2 providePlaylistService(PlaylistModule instance,
      ConnectionChecker connectionChecker, Drawer.DrawerView settingsView,
      SourcesConfig playlistConfig) {
    // A null from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.downloadPlaylistManager(connectionChecker, settingsView, playlistConfig), "Cannot return null from a non-@Nullable @Provides method");
  }
}
