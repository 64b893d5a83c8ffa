/*
 * get and the static provideBottomMenu share one path to the module's
 * providePresenterHomeMenuPort, so a null from the module surfaces as a NullPointerException
 * through either entry.
 */
package com.lorranix.ngtv.ui.homemenu;

import com.lorranix.ngtv.ui.bottommenu.HomeMenuPresenterPort;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies HomeMenuPresenterPort from HomeMenuModule.providePresenterHomeMenuPort. The module is
 * its only dependency.
 */
public final class BottomMenuFactory implements Factory<HomeMenuPresenterPort> {
  private final HomeMenuModule module;

  public BottomMenuFactory(HomeMenuModule module) {
    this.module = module;
  }

  @Override
  public HomeMenuPresenterPort get() {
    return provideBottomMenu(module);
  }

  public static BottomMenuFactory create(HomeMenuModule module) {
    return new BottomMenuFactory(module);
  }

  /**
   * Callable without a factory instance; each call asks the module again, so nothing is cached
   * here.
   */
  public static HomeMenuPresenterPort provideBottomMenu(HomeMenuModule instance) {
    return Preconditions.checkNotNull(instance.providePresenterHomeMenuPort(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
