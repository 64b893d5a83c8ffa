/*
 * Produces the Function0<Unit> returned by CrashReporterModule.provideCrashlytics, which is fed a
 * Context, an AppConfig and another Function0<Unit> callback. get() resolves the three providers
 * in that order, then passes them with the module to the static provideAction, which turns a null
 * result into a NullPointerException.
 */
package com.lorranix.ngtv.di.application;

import android.content.Context;

import com.lorranix.ngtv.AppConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActionFactory implements Factory<Function0<Unit>> {
  private CrashReporterModule module;

  private Provider<Context> contextProvider;

  private Provider<AppConfig> configProvider;

  /**
   * The callback handed to provideCrashlytics; it must not be this factory itself, or get() would
   * call itself without end.
   */
  private Provider<Function0<Unit>> callbackProvider;

  public ActionFactory(CrashReporterModule module, Provider<Context> contextProvider, Provider<AppConfig> configProvider, Provider<Function0<Unit>> callbackProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
    this.callbackProvider = callbackProvider;
  }

  @Override
  public Function0<Unit> get() {
    return provideAction(
        module, contextProvider.get(), configProvider.get(), callbackProvider.get());
  }

  public static Function0<Unit> provideAction(
      CrashReporterModule module,
      Context context,
      AppConfig config,
      Function0<Unit> callback) {
    // Static so it can run with values already resolved; the module call and its null check happen
    // here for both get() and direct callers.
    return Preconditions.checkNotNull(
        module.provideCrashlytics(context, config, callback),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
