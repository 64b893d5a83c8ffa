/*
 * Supplies the SchedulerProvider from AppModule.provideScheduler, which takes no arguments. Both
 * get() and the static provideCommon reach the module, and a null is turned into a
 * NullPointerException instead of being returned.
 */
package com.lorranix.ngtv.di.application;

import com.lorranix.common.SchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommonFactory implements Factory<SchedulerProvider> {
  private final AppModule module;

  public CommonFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public SchedulerProvider get() {
    return provideCommon(module);
  }

  public static CommonFactory create(AppModule module) {
    return new CommonFactory(module);
  }

  public static SchedulerProvider provideCommon(AppModule module) {
    return Preconditions.checkNotNull(
        module.provideScheduler(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
