/*
 * Produces a TimeshiftRepository by passing six values to
 * TimeshiftModule.provideTimeshiftRepository: the DefaultTimeshiftClient, a ResourceProvider, the
 * SourceContract.SourceManager, the AppContextHolder, the SourcesConfig and the SessionManager.
 * Construction only stores the module and six providers. get() resolves each provider once per
 * call, in field order, and hands the values to the static provideContentRepository, which rejects
 * a null result. In this package, ApiRepositoryFactory, SourceFactory and PlaylistManagerFactory
 * produce the client, SourceManager and SourcesConfig types. Which factory actually backs each
 * provider is decided where this factory is created.
 */
package com.lorranix.ngtv.di;

import static dagger.internal.Preconditions.checkNotNull;

import com.lorranix.common.android.ResourceProvider;
import com.lorranix.core.SessionManager;
import com.lorranix.ngtv.api.timeshift.DefaultTimeshiftClient;
import com.lorranix.ngtv.contracts.SourceContract;
import com.lorranix.ngtv.data.repository.timeshift.TimeshiftRepository;
import com.lorranix.ngtv.domain.helpers.AppContextHolder;
import com.lorranix.ngtv.domain.playlist.SourcesConfig;

import dagger.internal.Factory;

public final class ContentRepositoryFactory implements Factory<TimeshiftRepository> {
  private final TimeshiftModule module;

  /**
   * If this is backed by ApiRepositoryFactory, one get() here also resolves that factory's
   * builder, logging interceptor, interceptor set and SessionManager.
   */
  private final javax.inject.Provider<DefaultTimeshiftClient> apiProvider;

  private final javax.inject.Provider<ResourceProvider> commonProvider;

  private final javax.inject.Provider<SourceContract.SourceManager> sourceProvider;

  private final javax.inject.Provider<AppContextHolder> helpersProvider;

  private final javax.inject.Provider<SourcesConfig> playlistProvider;

  private final javax.inject.Provider<SessionManager> coreProvider;

  public ContentRepositoryFactory(
      TimeshiftModule module, javax.inject.Provider<DefaultTimeshiftClient> apiProvider, javax.inject.Provider<ResourceProvider> commonProvider, javax.inject.Provider<SourceContract.SourceManager> sourceProvider, javax.inject.Provider<AppContextHolder> helpersProvider, javax.inject.Provider<SourcesConfig> playlistProvider, javax.inject.Provider<SessionManager> coreProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.commonProvider = commonProvider;
    this.sourceProvider = sourceProvider;
    this.helpersProvider = helpersProvider;
    this.playlistProvider = playlistProvider;
    this.coreProvider = coreProvider;
  }

  @Override
  public TimeshiftRepository get() {
    // Every argument has a distinct type, so reordering them would fail to compile rather than
    // silently swap values.
    return provideContentRepository(module, apiProvider.get(), commonProvider.get(), sourceProvider.get(), helpersProvider.get(), playlistProvider.get(), coreProvider.get());
  }

  public static ContentRepositoryFactory create(TimeshiftModule module,
      javax.inject.Provider<DefaultTimeshiftClient> apiProvider, javax.inject.Provider<ResourceProvider> commonProvider, javax.inject.Provider<SourceContract.SourceManager> sourceProvider, javax.inject.Provider<AppContextHolder> helpersProvider, javax.inject.Provider<SourcesConfig> playlistProvider, javax.inject.Provider<SessionManager> coreProvider) {
    return new ContentRepositoryFactory(module, apiProvider, commonProvider, sourceProvider, helpersProvider, playlistProvider, coreProvider);
  }

  public static TimeshiftRepository provideContentRepository(TimeshiftModule instance,
      DefaultTimeshiftClient apiClient, ResourceProvider resourceProvider, SourceContract.SourceManager sourceManager, AppContextHolder contextHolder, SourcesConfig sources, SessionManager auth) {
    // The parameter named auth receives the SessionManager. A null from the module becomes a
    // NullPointerException here.
    return checkNotNull(instance.provideTimeshiftRepository(apiClient, resourceProvider, sourceManager, contextHolder, sources, auth), "Cannot return null from a non-@Nullable @Provides method");
  }
}
