package com.lorranix.ngtv.di.application;

import android.content.Context;

import com.lorranix.common.ui.AppStorage;
import com.lorranix.omegatv.auth.ui.utils.GsonUtils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies GsonUtils built by GsonUtilsModule from a Context and an AppStorage. Both are
 * resolved on every get(), and nothing is cached between calls.
 */
public final class AuthPresenterFactory implements Factory<GsonUtils> {
  private final GsonUtilsModule module;

  private final Provider<Context> contextProvider;

  private final Provider<AppStorage> appStorageProvider;

  public AuthPresenterFactory(
      GsonUtilsModule module,
      Provider<Context> contextProvider,
      Provider<AppStorage> appStorageProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.appStorageProvider = appStorageProvider;
  }

  @Override
  public GsonUtils get() {
    // The context provider is called before the AppStorage provider. If resolving the context
    // throws, AppStorage is never requested.
    return providePresenter(module, contextProvider.get(), appStorageProvider.get());
  }

  public static AuthPresenterFactory create(
      GsonUtilsModule module,
      Provider<Context> contextProvider,
      Provider<AppStorage> appStorageProvider) {
    return new AuthPresenterFactory(module, contextProvider, appStorageProvider);
  }

  public static GsonUtils providePresenter(
      GsonUtilsModule module, Context context, AppStorage appStorage) {
    // A null GsonUtils from the module throws NullPointerException instead of being returned.
    return Preconditions.checkNotNull(
        module.provideGsonUtils(context, appStorage),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
