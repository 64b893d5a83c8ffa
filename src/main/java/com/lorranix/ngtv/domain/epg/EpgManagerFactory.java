/*
 * A factory that builds a new DownloadEpgManager on every get, using the activity router and
 * source manager from its two providers. It calls the constructor directly rather than a module
 * method.
 */
package com.lorranix.ngtv.domain.epg;

import com.lorranix.ngtv.contracts.SourceContract;
import com.lorranix.ngtv.mvp.router.ActivityRouter;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class EpgManagerFactory implements Factory<DownloadEpgManager> {
  private final Provider<ActivityRouter> mvpProvider;

  private final Provider<SourceContract.SourceManager> sourceProvider;

  public EpgManagerFactory(
      Provider<ActivityRouter> mvpProvider, Provider<SourceContract.SourceManager> sourceProvider) {
    this.mvpProvider = mvpProvider;
    this.sourceProvider = sourceProvider;
  }

  @Override
  public DownloadEpgManager get() {
    // There is no null check here because a constructor call cannot yield null.
    return new DownloadEpgManager(mvpProvider.get(), sourceProvider.get());
  }

  public static EpgManagerFactory create(
      Provider<ActivityRouter> mvpProvider, Provider<SourceContract.SourceManager> sourceProvider) {
    return new EpgManagerFactory(mvpProvider, sourceProvider);
  }
}
