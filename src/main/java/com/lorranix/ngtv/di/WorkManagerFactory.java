package com.lorranix.ngtv.di;

import static dagger.internal.Preconditions.checkNotNull;

import dagger.internal.Factory;

/**
 * Supplies androidx.work.g from WorkManagerModule.provideModule. A null result throws instead of
 * reaching consumers.
 */
public final class WorkManagerFactory implements Factory<androidx.work.g> {
  private WorkManagerModule module;

  @Override
  public androidx.work.g get() {
    return provideWorkManager(module);
  }

  public static androidx.work.g provideWorkManager(WorkManagerModule instance) {
    return checkNotNull(instance.provideModule(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
