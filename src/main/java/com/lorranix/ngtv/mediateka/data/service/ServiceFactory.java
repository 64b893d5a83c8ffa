/*
 * Dagger factory for MediatekaProgramsLoader. Each get() call goes through createService(), which
 * reads the client and the context from their providers at that moment and builds a new loader, so
 * no loader is cached here.
 */
package com.lorranix.ngtv.mediateka.data.service;

import android.content.Context;

public final class ServiceFactory implements dagger.internal.Factory {
  private final javax.inject.Provider<MediatekaClient> serviceConfigProvider;

  private final javax.inject.Provider<Context> contextProvider;

  @Override
  public Object get() {
    return createService();
  }

  public ServiceFactory(javax.inject.Provider<MediatekaClient> serviceConfigProvider, javax.inject.Provider<Context> contextProvider) {
    this.serviceConfigProvider = serviceConfigProvider;
    this.contextProvider = contextProvider;
  }

  public MediatekaProgramsLoader createService() {
    return new MediatekaProgramsLoader(serviceConfigProvider.get(), contextProvider.get());
  }

  /**
   * Static entry point used in place of the constructor; it only wraps the two providers.
   */
  public static ServiceFactory create(javax.inject.Provider<MediatekaClient> serviceConfigProvider, javax.inject.Provider<Context> contextProvider) {
    return new ServiceFactory(serviceConfigProvider, contextProvider);
  }
}
