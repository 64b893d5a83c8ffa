/*
 * Builds DownloadPlaylistResolution by fetching a ConnectionChecker, a permission manager and
 * SourcesConfig and passing them to PlaylistModule.downloadPlaylistResolution, rejecting a null
 * result. Its output and the same SourcesConfig type both feed ProvideMainFactory, and the
 * permission manager type is also consumed by ProvidePlaylistFactory.
 */
package com.lorranix.ngtv.di;

import com.lorranix.common.android.ConnectionChecker;
import com.lorranix.ngtv.contracts.PermissionContract;
import com.lorranix.ngtv.domain.playlist.DownloadPlaylistResolution;
import com.lorranix.ngtv.domain.playlist.SourcesConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Produces DownloadPlaylistResolution through PlaylistModule.downloadPlaylistManager. The module
 * method name differs from the type it returns.
 */
public final class ProvidePlaylistServiceFactory implements Factory<DownloadPlaylistResolution> {
  private final PlaylistModule module;

  /**
   * Supplies the ConnectionChecker.
   */
  private final Provider<ConnectionChecker> commonProvider;

  private final Provider<PermissionContract.PermissionManager> contractProvider;

  /**
   * Supplies the SourcesConfig passed as the last module argument.
   */
  private final Provider<SourcesConfig> playlistProvider;

  public ProvidePlaylistServiceFactory(PlaylistModule module,
      Provider<ConnectionChecker> commonProvider, Provider<PermissionContract.PermissionManager> contractProvider,
      Provider<SourcesConfig> playlistProvider) {
    this.module = module;
    this.commonProvider = commonProvider;
    this.contractProvider = contractProvider;
    this.playlistProvider = playlistProvider;
  }

  /**
   * All three providers are resolved on each call, in field order, before the module runs.
   */
  @Override
  public DownloadPlaylistResolution get() {
    return providePlaylistService(module, commonProvider.get(), contractProvider.get(), playlistProvider.get());
  }

  public static ProvidePlaylistServiceFactory create(PlaylistModule module,
      Provider<ConnectionChecker> commonProvider, Provider<PermissionContract.PermissionManager> contractProvider,
      Provider<SourcesConfig> playlistProvider) {
    return new ProvidePlaylistServiceFactory(module, commonProvider, contractProvider, playlistProvider);
  }

  /**
   * settingsView holds the PermissionManager, not a view; arguments pass to the module in the
   * order received, and a null result throws NullPointerException with the shown message.
   */
  public static DownloadPlaylistResolution providePlaylistService(PlaylistModule instance,
      ConnectionChecker connectionChecker, PermissionContract.PermissionManager settingsView,
      SourcesConfig playlistConfig) {
    return Preconditions.checkNotNull(instance.downloadPlaylistResolution(connectionChecker, settingsView, playlistConfig), "Cannot return null from a non-@Nullable @Provides method");
  }
}
