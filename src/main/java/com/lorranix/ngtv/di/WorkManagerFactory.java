/*
 * Wraps WorkManagerModule so injection can get a OneTimeWorkRequest on demand.
 */
package com.lorranix.ngtv.di;

import static dagger.internal.Preconditions.checkNotNull;

import dagger.internal.Factory;

/**
 * Supplies androidx.work.OneTimeWorkRequest from WorkManagerModule.provideModule. A null result throws instead of
 * reaching consumers.
 */
public final class WorkManagerFactory implements Factory<androidx.work.OneTimeWorkRequest> {
  /**
   * The only state. It is set once in the constructor and read on each get().
   */
  private WorkManagerModule module;

  public WorkManagerFactory(WorkManagerModule module) {
    this.module = module;
  }

  @Override
  public androidx.work.OneTimeWorkRequest get() {
    // Each call invokes provideModule again, so whether requests are shared depends on the module.
    return provideWorkManager(module);
  }

  public static androidx.work.OneTimeWorkRequest provideWorkManager(WorkManagerModule instance) {
    return checkNotNull(instance.provideModule(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
