/*
 * get and the static provideRouter both ask the module's providePresenter for the Openable,
 * turning a null answer into a NullPointerException.
 */
package com.lorranix.ngtv.ui.homemenu;

import com.lorranix.ngtv.ui.homemenu.HomeMenuContract.Openable;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the Openable from providePresenter. It needs no dependency besides the
 * module.
 */
public final class HomeMenuRouterFactory implements Factory<Openable> {
  private final HomeMenuModule module;

  public HomeMenuRouterFactory(HomeMenuModule module) {
    this.module = module;
  }

  @Override
  public Openable get() {
    return provideRouter(module);
  }

  public static HomeMenuRouterFactory create(HomeMenuModule module) {
    return new HomeMenuRouterFactory(module);
  }

  /**
   * Static so the Openable can be obtained from a module alone, without building the factory.
   */
  public static Openable provideRouter(HomeMenuModule instance) {
    return Preconditions.checkNotNull(instance.providePresenter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
