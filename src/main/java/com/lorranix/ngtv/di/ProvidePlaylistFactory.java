/*
 * Dagger factory for DownloadPlaylistManager: get() fetches an ActivityRouter and a
 * PermissionContract.PermissionManager and passes them, in that order, to
 * PlaylistModule.downloadPlaylistManager, throwing NullPointerException if it returns null.
 */
package com.lorranix.ngtv.di;

import com.lorranix.ngtv.contracts.PermissionContract;
import com.lorranix.ngtv.domain.playlist.DownloadPlaylistManager;
import com.lorranix.ngtv.mvp.router.ActivityRouter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Factory for DownloadPlaylistManager, made by PlaylistModule.downloadPlaylistManager from
 * an ActivityRouter and the drawer view.
 */
public final class ProvidePlaylistFactory implements Factory<DownloadPlaylistManager> {
  private final PlaylistModule module;

  /**
   * Supplies the ActivityRouter, the first argument to the module.
   */
  private final Provider<ActivityRouter> mvpProvider;

  /**
   * Supplies the permission manager, the type ProvidePlaylistServiceFactory also consumes.
   */
  private final Provider<PermissionContract.PermissionManager> contractProvider;

  public ProvidePlaylistFactory(PlaylistModule module,
      Provider<ActivityRouter> mvpProvider, Provider<PermissionContract.PermissionManager> contractProvider) {
    this.module = module;
    this.mvpProvider = mvpProvider;
    this.contractProvider = contractProvider;
  }

  @Override
  public DownloadPlaylistManager get() {
    return providePlaylist(module, mvpProvider.get(), contractProvider.get());
  }

  public static ProvidePlaylistFactory create(PlaylistModule module,
      Provider<ActivityRouter> mvpProvider, Provider<PermissionContract.PermissionManager> contractProvider) {
    return new ProvidePlaylistFactory(module, mvpProvider, contractProvider);
  }

  /**
   * Names do not follow types: mvpContract is the router and contract the permission manager. The
   * module's null result is rejected with NullPointerException.
   */
  public static DownloadPlaylistManager providePlaylist(PlaylistModule instance,
      ActivityRouter mvpContract, PermissionContract.PermissionManager contract) {
    return Preconditions.checkNotNull(instance.downloadPlaylistManager(mvpContract, contract), "Cannot return null from a non-@Nullable @Provides method");
  }
}
