/*
 * Supplies the Function0<Unit> from CrashReporterModule.provideInitListener, taking no other
 * input. Every get() calls the module again, and a null listener is turned into a
 * NullPointerException rather than returned.
 */
package com.lorranix.ngtv.di.application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CallbackFactory implements Factory<Function0<Unit>> {
  private CrashReporterModule module;

  public CallbackFactory(CrashReporterModule module) {
    this.module = module;
  }

  @Override
  public Function0<Unit> get() {
    return provideCallback(module);
  }

  public static Function0<Unit> provideCallback(CrashReporterModule module) {
    return Preconditions.checkNotNull(
        module.provideInitListener(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
