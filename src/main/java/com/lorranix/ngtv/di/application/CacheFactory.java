/*
 * Supplies the Timber Tree from ReleaseAppModule.provideReleaseTree; get() needs no other input,
 * calls the module on every request and rejects a null through Preconditions.checkNotNull.
 */
package com.lorranix.ngtv.di.application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import timber.log.Timber.Tree;

public final class CacheFactory implements Factory<Tree> {
  private ReleaseAppModule module;

  public CacheFactory(ReleaseAppModule module) {
    this.module = module;
  }

  @Override
  public Tree get() {
    return provideCache(module);
  }

  public static Tree provideCache(ReleaseAppModule module) {
    return Preconditions.checkNotNull(
        module.provideReleaseTree(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
