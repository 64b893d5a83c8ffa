/*
 * Dagger factory that builds the parental-control settings Presenter. Each get resolves the
 * ParentalControlManager from its provider and hands it to
 * HomeMenuModule.provideParentControlPresenter through the static providePresenter, which throws
 * NullPointerException if the module returns null.
 */
package com.lorranix.ngtv.ui.homemenu;

import com.lorranix.ngtv.contracts.ParentalControl.ParentalControlManager;
import com.lorranix.ngtv.ui.homemenu.parental.SettingParentalControlContract.Presenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ParentalControlPresenterFactory implements Factory<Presenter> {
  private final HomeMenuModule module;

  private final Provider<ParentalControlManager> parentalControlManagerProvider;

  public ParentalControlPresenterFactory(
      HomeMenuModule module, Provider<ParentalControlManager> parentalControlManagerProvider) {
    this.module = module;
    this.parentalControlManagerProvider = parentalControlManagerProvider;
  }

  @Override
  public Presenter get() {
    // The manager is resolved per call rather than at construction, so building the factory never
    // touches the manager provider.
    return providePresenter(module, parentalControlManagerProvider.get());
  }

  public static ParentalControlPresenterFactory create(
      HomeMenuModule module, Provider<ParentalControlManager> parentalControlManagerProvider) {
    return new ParentalControlPresenterFactory(module, parentalControlManagerProvider);
  }

  /**
   * Usable without a factory instance when the manager is already at hand.
   */
  public static Presenter providePresenter(
      HomeMenuModule instance, ParentalControlManager parentalControlManager) {
    return Preconditions.checkNotNull(
        instance.provideParentControlPresenter(parentalControlManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
