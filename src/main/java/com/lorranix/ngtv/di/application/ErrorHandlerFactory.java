/*
 * Supplies a Function0<Unit> produced by AppModule.toastHelper from a Context. get() resolves the
 * Context on each call and passes it to the static provideErrorHandler, which rejects a null
 * result with a NullPointerException.
 */
package com.lorranix.ngtv.di.application;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ErrorHandlerFactory implements Factory<Function0<Unit>> {
  private AppModule module;

  /**
   * Set only in the constructor and read only in get(), where it is resolved afresh each time.
   */
  private Provider<Context> contextProvider;

  public ErrorHandlerFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Function0<Unit> get() {
    return provideErrorHandler(module, contextProvider.get());
  }

  public static Function0<Unit> provideErrorHandler(AppModule module, Context context) {
    return Preconditions.checkNotNull(module.toastHelper(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
