/*
 * Supplies a PhoneBlockTracker from AuthErrorModule.provideAuthErrorCount, passing it the Android
 * Context resolved from the stored provider on each get(). The static providePhoneInputPresenter
 * makes the module call and enforces a non-null result.
 */
package com.lorranix.ngtv.di;

import static dagger.internal.Preconditions.checkNotNull;

import android.content.Context;

import com.lorranix.omegatv.auth.ui.b2c.phoneinput.PhoneBlockTracker;

import dagger.internal.Factory;

public final class PhoneInputPresenterFactory implements Factory<PhoneBlockTracker> {
  private final AuthErrorModule module;

  /**
   * Resolved again on every get(). The Context it yields is the only input the module method
   * receives.
   */
  private final javax.inject.Provider<Context> contextProvider;

  public PhoneInputPresenterFactory(AuthErrorModule module, javax.inject.Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public PhoneBlockTracker get() {
    return providePhoneInputPresenter(module, contextProvider.get());
  }

  public static PhoneInputPresenterFactory create(AuthErrorModule module,
      javax.inject.Provider<Context> contextProvider) {
    return new PhoneInputPresenterFactory(module, contextProvider);
  }

  public static PhoneBlockTracker providePhoneInputPresenter(AuthErrorModule instance,
      Context context) {
    // The module method called is provideAuthErrorCount. Its result must be non-null, or
    // checkNotNull throws.
    return checkNotNull(instance.provideAuthErrorCount(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
