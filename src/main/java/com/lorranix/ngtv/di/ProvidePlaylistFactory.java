package com.lorranix.ngtv.di;

import com.lorranix.ngtv.contracts.Drawer;
import com.lorranix.ngtv.domain.playlist.DownloadPlaylistResolution;
import com.lorranix.ngtv.mvp.router.ActivityRouter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Factory for DownloadPlaylistResolution, made by PlaylistModule.downloadPlaylistResolution from
 * an ActivityRouter and the drawer view.
 */
public final class ProvidePlaylistFactory implements Factory<DownloadPlaylistResolution> {
  private final PlaylistModule module;

  private final Provider<ActivityRouter> mvpProvider;

  private final Provider<Drawer.DrawerView> contractProvider;

  public ProvidePlaylistFactory(PlaylistModule module,
      Provider<ActivityRouter> mvpProvider, Provider<Drawer.DrawerView> contractProvider) {
    this.module = module;
    this.mvpProvider = mvpProvider;
    this.contractProvider = contractProvider;
  }

  @Override
  public DownloadPlaylistResolution get() {
    return providePlaylist(module, mvpProvider.get(), contractProvider.get());
  }

  public static ProvidePlaylistFactory create(PlaylistModule module,
      Provider<ActivityRouter> mvpProvider, Provider<Drawer.DrawerView> contractProvider) {
    return new ProvidePlaylistFactory(module, mvpProvider, contractProvider);
  }

  /**
   * Static, so generated code can call it directly with instances it already holds, without
   * creating a factory object.
   */
  public static DownloadPlaylistResolution providePlaylist(PlaylistModule instance,
      ActivityRouter mvpContract, Drawer.DrawerView contract) {
    // Rejects a null result with NullPointerException.
    return Preconditions.checkNotNull(instance.downloadPlaylistResolution(mvpContract, contract), "Cannot return null from a non-@Nullable @Provides method");
  }
}
